/*
 * Works the shop from the map. It browses items, buys armor levels with kills or beli, and loads
 * beli through the SMS stub, first unpaid and then paid. It buys a weapon upgrade and leaves for
 * the map, which saves savebutton. Each beli load must close its connection before the shop shows
 * its offers again.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class ShopTest extends GameTest {

	@Test
	public void browseUpgradeBuyBeliAndExit() throws Exception {
		toMainMenu(false);
		newGame();
		sleep(300);
		press(FIRE);
		press(SOFT_RIGHT);
		final ShopScreen shop = MainCanvas.shopScreen;
		waitForScreen(shop);

		press(RIGHT);
		// selectedItem wraps over four items. RIGHT goes 0 to 1, LEFT goes 1 to 0 to 3, and RIGHT
		// goes from 3 back to 0.
		assertEquals(1, field(shop, "selectedItem"));
		press(LEFT);
		press(LEFT);
		assertEquals(3, field(shop, "selectedItem"));
		press(RIGHT);
		assertEquals(0, field(shop, "selectedItem"));

		// armor costs 1000, 2200, 4000 kills, or half of it in beli
		press(FIRE);
		// The first FIRE, with no kills and no beli, buys nothing.
		assertEquals(0, ShopScreen.upgradeLevels[0]);
		// 1500 kills pay the 1000 for level 1 and leave 500.
		Player3.kills = 1500;
		press(FIRE);
		assertEquals(1, ShopScreen.upgradeLevels[0]);
		assertEquals(500, Player3.kills);
		// 500 kills cannot pay 2200, so the 1100 beli half is taken and the kills stay.
		ShopScreen.money = 1100;
		press(FIRE);
		assertEquals(2, ShopScreen.upgradeLevels[0]);
		assertEquals(0, ShopScreen.money);
		assertEquals(500, Player3.kills);
		Player3.kills = 4000;
		press(FIRE);
		press(FIRE);
		assertEquals(3, ShopScreen.upgradeLevels[0]);
		assertEquals(0, Player3.kills);
		// Armor stops at level 3, so even 9000 kills buy nothing more.
		Player3.kills = 9000;
		press(FIRE);
		assertEquals(9000, Player3.kills);

		// load beli: the carrier answers unpaid
		press(SOFT_LEFT);
		press(FIRE);
		waitFor("Messages fail!", 5000, () -> shop.state == 2);
		// The refused message adds no beli.
		assertEquals(0, ShopScreen.money);
		// The failed send still closes its connection, so open returns to 0.
		waitFor("the failed message's connection to close", 1000, () -> Connection.open == 0);
		waitFor("the offers again", 5000, () -> shop.state == 0);

		// paid by the test: the second offer adds 12000 beli
		Connection.paid = true;
		press(SOFT_LEFT);
		// DOWN picks the second offer.
		press(DOWN);
		press(FIRE);
		waitFor("Loaded successfully!", 5000, () -> shop.state == 1);
		assertEquals(12000, ShopScreen.money);
		waitFor("the sent message's connection to close", 1000, () -> Connection.open == 0);
		waitFor("the offers again", 5000, () -> shop.state == 0);
		press(SOFT_RIGHT);

		press(RIGHT); // weapons: 1500 kills
		Player3.kills = 0;
		press(FIRE);
		assertEquals(1, ShopScreen.upgradeLevels[1]);
		// With no kills, the 1500 cost is paid as its half, 750, from the 12000 beli.
		assertEquals(12000 - 750, ShopScreen.money);

		press(SOFT_RIGHT);
		waitForScreen(MainCanvas.mapScreen);
		// The record holds keyCodes 1 to 5, then the money, then a 0.
		DataInputStream saved = new DataInputStream(new ByteArrayInputStream(SaveData.readRecord("savebutton")));
		for (int i = 1; i <= 5; i++) {
			assertEquals(OptionsMenu.keyCodes[i], saved.readInt());
		}
		assertEquals(12000 - 750, saved.readInt());
		assertEquals(0, saved.readInt());
	}
}
