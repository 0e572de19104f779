package w4;

/** Stand-in for the Google Mobile Ads SDK's load error. Code 3 is the SDK's "no fill". */
public class l_2 extends a_2 {
    public static final int NO_FILL = 3;

    public l_2() {
        super(NO_FILL, "No fill.");
    }
}
