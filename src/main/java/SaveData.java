/*
 * Stores game data in MIDP record stores, one store per name, each holding a single record with id
 * 1. The settings live in "savebutton" as seven ints (key codes 1 to 5, money, spare), and game
 * slots live in "save0" to "save2" as thirteen ints. encodeInts turns an int array into bytes, and
 * DataInputStream reads them back in the same order, four big-endian bytes per int.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

public final class SaveData {

	public static void saveSlotState() {
		int[] values = new int[7];

		for(int i = 0; i < 5; ++i) {
			values[i] = OptionsMenu.keyCodes[i + 1];
		}

		values[5] = ShopScreen.money;
		values[6] = ShopScreen.spare;
		writeRecord(encodeInts(values), "savebutton");
	}

	public static int[] loadSlot(int slotIndex) {
		int[] values;
		byte[] bytes;
		if ((bytes = readRecord("save" + slotIndex)) == null) {
			return null;
		} else {
			DataInputStream input;
			ByteArrayInputStream byteInput = new ByteArrayInputStream(bytes);
			input = new DataInputStream(byteInput);
			values = new int[13];

			// A record shorter than 52 bytes hits the end of the stream; the exception is printed
			// and the unread values stay 0.
			try {
				for(int i = 0; i < values.length; ++i) {
					values[i] = input.readInt();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return values;
	}

	public static void loadSlotState() {
		byte[] bytes;
		if ((bytes = readRecord("savebutton")) == null) {
		} else {
			DataInputStream input;
			ByteArrayInputStream byteInput = new ByteArrayInputStream(bytes);
			input = new DataInputStream(byteInput);

			try {
				for(int i = 0; i < 5; ++i) {
					OptionsMenu.keyCodes[i + 1] = input.readInt();
				}

				ShopScreen.money = input.readInt();
				ShopScreen.spare = input.readInt();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * For example, {1, 2} becomes 8 bytes: 00 00 00 01 00 00 00 02. Any exception returns null
	 * instead of bytes.
	 */
	public static byte[] encodeInts(int[] ints) {
		try {
			ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
			DataOutputStream output = new DataOutputStream(byteOutput);

			for(int i = 0; i < ints.length; ++i) {
				output.writeInt(ints[i]);
			}

			byte[] bytes = byteOutput.toByteArray();
			output.close();
			return bytes;
		} catch (Exception e) {
			return null;
		}
	}

	public static final byte[] readRecord(String name) {
		RecordStore store = null;
		try {
			byte[] record;
			// The store is opened without create, so a missing store throws and the catch returns
			// null.
			record = (store = RecordStore.openRecordStore(name, false)).getRecord(1);
			store.closeRecordStore();
			return record;
		} catch (Exception e) {
			System.out.println("rms '" + name + "' not found!");
			closeAfterError(store);
			return null;
		}
	}


	public static final void writeRecord(byte[] data, String name) {
		RecordStore store = null;
		try {
			// A new store is empty, so the first write adds record 1 and later writes overwrite
			// it, which keeps one record per store.
			if ((store = RecordStore.openRecordStore(name, true)).getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("save rms '" + name + "' error!");
			closeAfterError(store);
		}
	}

	private static void closeAfterError(RecordStore store) {
		if (store != null) {
			try {
				store.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

}
