package x7;

/** Stand-in for the User Messaging Platform's consent form. */
public interface b_2 {

    /** Called when the form is dismissed; the error is null when all went well. */
    interface a_2 {
        void a(e_2 formError);
    }
}
