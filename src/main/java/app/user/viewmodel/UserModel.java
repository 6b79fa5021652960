/*
 * Empty model object that UserViewModel creates lazily through UserViewModel$1.
 */
package app.user.viewmodel;

public final class UserModel {
}
