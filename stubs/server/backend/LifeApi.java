/*
 * Part of the backend stand-in (see Backend): the life tab's booking, events, goods and travel calls (issue 6).
 */
package backend;

class LifeApi implements Backend.Api {

    @Override
    public void register(Backend b) {
    }
}
