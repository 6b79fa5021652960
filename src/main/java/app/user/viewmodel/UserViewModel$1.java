/*
 * Singleton no-argument function that returns a new UserModel on each invoke; it is handed to lazy
 * so UserViewModel builds its model on first use.
 */
package app.user.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserViewModel$1 extends Lambda<UserModel> implements Function0<UserModel> {
    public static final UserViewModel$1 INSTANCE = new UserViewModel$1();


    public UserViewModel$1() {
        super(0);
    }


    @Override
    public final UserModel invoke() {
        return new UserModel();
    }
}
