/*
 * One problem category and its numeric id; Lombok's @Data adds the accessors, equals and toString.
 */
package com.talvelia.nj.commmon.bean;

import lombok.Data;

@Data
public class ProblemType {
    private int id;
    private String problemName;
}
