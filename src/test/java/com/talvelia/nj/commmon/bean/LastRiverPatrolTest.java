/*
 * Checks that a LastRiverPatrol holding a HzzRiverCruiseBean survives Java serialization;
 * writeObject throws NotSerializableException if either class is not serializable.
 */
package com.talvelia.nj.commmon.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class LastRiverPatrolTest {

    @Test
    public void patrolWithItsCruiseSurvivesSerialization() throws Exception {
        LastRiverPatrol patrol = new LastRiverPatrol();
        LastRiverPatrol.HzzRiverCruiseBean cruise = new LastRiverPatrol.HzzRiverCruiseBean();
        cruise.setId(7);
        patrol.setHzzRiverCruise(cruise);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream flushes it before the bytes are read back.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(patrol);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            // The id 7 coming back shows the nested bean was written with its fields, not just the
            // outer object.
            assertEquals(7, ((LastRiverPatrol) in.readObject()).getHzzRiverCruise().getId());
        }
    }
}
