/*
 * Holds two integer status codes: DONE is 1 and FAIL is 0.
 */
package com.talmelia.pdfreaderandedit.utility;

public class CodeResponseCodes {

    public static int DONE = 1;
    public static int FAIL = 0;

}
