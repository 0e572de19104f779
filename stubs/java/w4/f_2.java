package w4;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request (not served here). It carries nothing: the
 * stand-in never fetches an ad.
 */
public class f_2 {

    /** The request builder. */
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
