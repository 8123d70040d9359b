package standin;

/**
 * The stand-in server's endpoints for the shop screens.
 */
class ShopApi {

	static void register(StandInServer s) {
	}

}
