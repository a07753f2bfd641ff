/*
 * Part of the backend stand-in (see Backend): the circles' Meixiquan/* and chat calls (issue 7).
 */
package backend;

class CircleApi implements Backend.Api {

    @Override
    public void register(Backend b) {
    }
}
