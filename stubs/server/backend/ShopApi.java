/*
 * Part of the backend stand-in (see Backend): the shop API index.php/app and the shop and order pages (issue 8).
 */
package backend;

class ShopApi implements Backend.Api {

    @Override
    public void register(Backend b) {
    }
}
