/**
 * Callback that BuyPrompt hands to BaseScreen.runInBackground. When it runs, it restores the first
 * player and re-enters the game screen. In side-scroll mode it refills the player and respawns
 * them above a solid tile found by scanning columns behind them; otherwise it only sets the lives.
 * Last, it resets the prompt's animation fields.
 */
final class StartGameCallback implements ActionListener {

    private BuyPrompt prompt;

    StartGameCallback(BuyPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public final void run() {
        Player3 player = (Player2) GameLists.playerList.elementAt(0);
        if (GameScreen.sideScroll) {
            // Adds 15 lives and the decrement below takes one back, a net gain of 14; the other
            // mode sets livesLeft straight to 14.
            player.livesLeft += 15;
            player.rounds = 0;
            // Grenades are 6 plus twice upgrade level 3, so level 2 gives 10.
            player.grenades = 6 + (ShopScreen.upgradeLevels[3] << 1);
            player.weapon = 0;
            player.health = player.maxHealth;
            player.livesLeft--;
            player.invulnTimer = 30;
            player.state = 21;
            player.animFrame = 0;
            player.posY = BaseScreen.centerY;
            // scan from three columns behind the player for a solid tile to respawn above
            int column = 3;
            boolean found = false;
            while (!found) {
                // Rows start at posY / 20 and columns at posX / 30 - column. The first flagged
                // tile puts the player at that column's centre; posX 310 with column 3 gives
                // column 7 and x 225. If none is found, column drops and the next search is one
                // column nearer the player.
                for (int i = player.posY / 20; i < TileMap.mapRows; i++) {
                    byte tile = TileMap.tileFlags[(i * TileMap.mapCols) + (player.posX / 30) - column];
                    if (tile == 5 || tile == 1 || tile == 4 || tile == 7 || tile == 6) {
                        found = true;
                        player.posX = ((player.posX / 30) - column) * 30;
                        player.posX += 15;
                        break;
                    }
                }
                column--;
            }
        } else {
            player.livesLeft = 14;
        }
        MainCanvas.gameScreen.enter(0);
        this.prompt.speed = 0;
        this.prompt.barHeight = 0;
        this.prompt.textY = 0;
        this.prompt.mode = 0;
    }
}
