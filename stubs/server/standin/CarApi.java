package standin;

/**
 * The stand-in server's endpoints for the car screens.
 */
class CarApi {

	static void register(StandInServer s) {
	}

}
