package x7;

/** Stand-in for the User Messaging Platform's form error (not served here). */
public class e_2 {
    private final String message;

    public e_2(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
