package standin;

/**
 * The stand-in server's endpoints for the order screens.
 */
class OrderApi {

	static void register(StandInServer s) {
	}

}
