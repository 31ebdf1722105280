/*
 * Declares a package-private final class with no members.
 */
package app.cast.session;

    final class SessionUtils{
    }
