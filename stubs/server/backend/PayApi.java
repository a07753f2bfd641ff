/*
 * Part of the backend stand-in (see Backend): the payment API common_payment_mobile_service/mobile/* and the portal pages (issue 10).
 */
package backend;

class PayApi implements Backend.Api {

    @Override
    public void register(Backend b) {
    }
}
