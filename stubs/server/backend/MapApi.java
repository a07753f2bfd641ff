/*
 * Part of the backend stand-in (see Backend): the map module's map/* calls (issue 9).
 */
package backend;

class MapApi implements Backend.Api {

    @Override
    public void register(Backend b) {
    }
}
