/*
 * Sends one text message when run: opens a MessageConnection to address, builds a text message
 * carrying payload, sends it and then calls onSent. An exception anywhere in those steps calls
 * onFailed. The connection is closed in finally whenever it was opened, and errors from closing
 * are ignored.
 */
import java.io.IOException;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

final class SmsSender implements Runnable {
	private final String address;
	private final String payload;
	private final ActionListener onSent;
	private final ActionListener onFailed;

	SmsSender(final String address, final String payload, final ActionListener onSent,
			final ActionListener onFailed) {
		this.address = address;
		this.payload = payload;
		this.onSent = onSent;
		this.onFailed = onFailed;
	}

	public final void run() {
		MessageConnection con = null;
		try {
			TextMessage msg;
			msg = (TextMessage) (con = (MessageConnection) Connector
					.open(this.address)).newMessage("text");
			msg.setAddress(this.address);
			msg.setPayloadText(this.payload);
			con.send(msg);
			this.onSent.run();
		} catch (Exception ex) {
			this.onFailed.run();
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (IOException ex) {
				}
			}
		}
	}
}
