/*
 * Part of the backend stand-in (see Backend): the find tab's News/* calls (issue 5).
 */
package backend;

class FindApi implements Backend.Api {

    @Override
    public void register(Backend b) {
    }
}
