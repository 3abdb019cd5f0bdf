// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, a sign-in service not served here):
// e-mail accounts kept in process. Signing in with an e-mail it has not seen provisions that account,
// as the app's backend does at sign-up; a known e-mail must come with its password. Results arrive as
// Tasks, on the main thread like the SDK's.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String error = check(email, password);
        if (error != null) return Tasks.forException(new FirebaseException(error));
        if (!passwords.containsKey(email)) return createUserWithEmailAndPassword(email, password);
        if (!passwords.get(email).equals(password)) {
            return Tasks.forException(new FirebaseException("The password is invalid or the user does not have a password."));
        }
        return Tasks.forResult(result(users.get(email)));
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String error = check(email, password);
        if (error == null && passwords.containsKey(email)) error = "The email address is already in use by another account.";
        if (error != null) return Tasks.forException(new FirebaseException(error));
        passwords.put(email, password);
        FirebaseUser user = new FirebaseUser("uid" + (users.size() + 1), email);
        users.put(email, user);
        return Tasks.forResult(result(user));
    }

    private static String check(String email, String password) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) return "The email address is badly formatted.";
        if (password == null || password.length() < 6) return "The given password is invalid.";
        return null;
    }

    private static AuthResult result(final FirebaseUser user) {
        return new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        };
    }
}
