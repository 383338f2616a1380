/** Callback that BaseScreen.runInBackground calls once an SMS has been sent
 *  or has failed. */
interface ActionListener {
	void run();
}
