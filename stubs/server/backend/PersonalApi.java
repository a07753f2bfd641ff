/*
 * Part of the backend stand-in (see Backend): the User/* calls and the personal screens' lists (issue 8).
 */
package backend;

class PersonalApi implements Backend.Api {

    @Override
    public void register(Backend b) {
    }
}
