/*
 * Stand-in for the carrier's SMS billing service: MicroEmulator opens
 * "sms://<short code>" through this class. It answers unpaid: send fails
 * with an IOException, so the game takes its failure path. Only a test's
 * own call may set paid to true. open counts the connections not closed.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection, ConnectionImplementation {

	public static boolean paid = false;
	public static int open = 0;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		open++;
		return this;
	}

	/**
	 * The type is ignored; JSR 120 throws IllegalArgumentException for an unknown one.
	 */
	public Message newMessage(String type) {
		return new Text();
	}

	public void send(Message message) throws IOException {
		if (!paid) {
			throw new IOException("unpaid: " + ((Text) message).address + " refused the message");
		}
	}

	public void close() {
		open--;
	}

	static final class Text implements TextMessage {
		String address;
		String payload;

		public void setAddress(String address) {
			this.address = address;
		}

		public void setPayloadText(String text) {
			this.payload = text;
		}
	}
}
