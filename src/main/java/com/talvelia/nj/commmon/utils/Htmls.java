/*
 * HTML snippets for building styled text; color takes a color and then the text through
 * String.format.
 */
package com.talvelia.nj.commmon.utils;

//htm片段
public interface  Htmls
{
        public final static  String br="<br>";
        public final static  String color="<font color='%s'>%s</font>";
        public final static  String space="&nbsp;";
}
