import javax.microedition.lcdui.Graphics;

public final class Effect
{
    int type;
    int x;
    int y;
    int layer;
    private int frame;
    private int dx;
    private int dy;
    private int[] powerupDurations = { 48, 15, 15, 15 };
    private int bot_colorIndex;
    private int extent;
    private int bgColorIndex;
    private int topLeftTile;
    private int topRightTile;
    private int bottomLeftTile;
    private int bottomRightTile;
    private int[] frameImageOffsets = { 0, 1, 0, 0, 1, 0 };
    private int[] frameTransforms = { 0, 0, 4, 7, 2, 2 };
    static int tick;
    private boolean intact;
    private boolean canJump;
    private int itemKind;
    private int pickupMode;
    int duration;
    private int jumpTimer;
    private int jumpCount;
    private int[] particleColors;
    private int[] bgColors;
    
    public Effect(final int x, final int y, final int type, final int layer) {
        this.intact = true;
        this.particleColors = new int[] { 15134221, 16225558, 16777215, 15534602 };
        this.bgColors = new int[] { 5065804, 13684944 };
        this.x = x;
        this.y = y;
        this.type = type;
        if (type == 12 || type == 1) {
            if (type == 1) {
                this.pickupMode = layer;
                this.layer = 0;
                if (this.pickupMode == 0) {
                    this.itemKind = BaseScreen.randomInRange(0, 4);
                }
                else if (this.pickupMode == 1) {
                    this.itemKind = 4;
                }
                else if (this.pickupMode == 2) {
                    this.itemKind = 5;
                }
            }
            else {
                this.extent = layer;
                this.layer = -2;
            }
        }
        else {
            this.layer = layer;
        }
        switch (type) {
            case 4: {
                this.dx = BaseScreen.randomInRange(-2, 3);
                this.dy = BaseScreen.randomInRange(-2, 3);
                this.bot_colorIndex = BaseScreen.randomInRange(0, 4);
                break;
            }
            case 13: {
                this.duration = 5;
                this.canJump = (BaseScreen.randomInRange(0, 4) != 2);
                break;
            }
            case 5: {
                this.extent = 0;
                if (BaseScreen.randomInRange(0, 2) == 0) {
                    this.extent = BaseScreen.randomInRange(5, 50);
                }
                this.duration = 60;
                break;
            }
            case 0: {
                this.duration = 51;
                break;
            }
            case 6: {
                this.bgColorIndex = BaseScreen.randomInRange(0, 2);
                this.topLeftTile = BaseScreen.randomInRange(0, 3);
                this.topRightTile = BaseScreen.randomInRange(0, 3);
                this.bottomLeftTile = BaseScreen.randomInRange(0, 3);
                this.bottomRightTile = BaseScreen.randomInRange(0, 3);
                this.duration = 60;
                break;
            }
            case 1: {
                this.duration = 20;
                break;
            }
            case 11: {
                this.duration = 25;
                break;
            }
            case 2: {
                this.duration = 30;
                break;
            }
            case 8: {
                this.dy = BaseScreen.randomInRange(-8, -5);
                break;
            }
            case 7: {
                this.duration = 45;
                break;
            }
        }
    }
    
    protected final void paint(final Graphics graphics) {
        switch (this.type) {
            case 4: {
                graphics.setColor(this.particleColors[this.bot_colorIndex]);
                graphics.fillRect(this.x, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y, 1, 1);
                break;
            }
            case 8: {
                graphics.drawRegion(SpriteLoader.otherFrames1[115], 0, (this.frame < 6) ? (this.frame / 4 * 12) : 24, 14, 12, 0, this.x, this.y, 0);
                break;
            }
            case 9: {
                graphics.drawRegion(SpriteLoader.otherFrames1[116], 0, this.frame % 2 << 4, 16, 16, 0, this.x, this.y, 3);
                break;
            }
            case 1: {
                graphics.drawRegion(SpriteLoader.otherFrames1[43], 0, this.frame / 3 % 2 << 4, 19, 16, 0, this.x - 10, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y - 13, 0);
                if (this.itemKind < 4) {
                    graphics.drawRegion(SpriteLoader.otherFrames1[44 + this.itemKind], 0, this.frame / 3 % 2 * SpriteLoader.otherFrames1[44 + this.itemKind].getHeight() / 2, SpriteLoader.otherFrames1[44 + this.itemKind].getWidth(), SpriteLoader.otherFrames1[44 + this.itemKind].getHeight() / 2, 0, this.x - SpriteLoader.otherFrames1[44 + this.itemKind].getWidth() / 2 - 1, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y - 11 - SpriteLoader.otherFrames1[44 + this.itemKind].getHeight() / 2, 0);
                    break;
                }
                switch (this.itemKind) {
                    case 4: {
                        graphics.drawRegion(SpriteLoader.otherFrames1[127], this.frame / 3 % 2 * 9, 0, 9, 8, 0, this.x - 5, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y - 11 - 8, 0);
                        break;
                    }
                    case 5: {
                        graphics.drawRegion(SpriteLoader.otherFrames1[128], this.frame / 3 % 2 * 9, 0, 9, 8, 0, this.x - 5, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y - 6, 0);
                        break;
                    }
                }
                break;
            }
            case 2: {
                graphics.drawRegion(SpriteLoader.otherFrames1[86], 0, this.frame / 3 % 2 * 24, 30, 24, 0, this.x, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y, 0);
                break;
            }
            case 3: {
                graphics.drawRegion(SpriteLoader.otherFrames1[87], 0, Effect.tick / 3 % 2 << 3, 30, 8, 0, this.x - 15, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y, 0);
                break;
            }
            case 0: {
                graphics.drawRegion(SpriteLoader.otherFrames1[37], (GameScreen.stage == 6 || GameScreen.stage == 7) ? 13 : 0, 0, 13, 23, 0, this.x - 16, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y - 9, 0);
                graphics.drawRegion(SpriteLoader.otherFrames1[37], (GameScreen.stage == 6 || GameScreen.stage == 7) ? 13 : 0, 0, 13, 23, 0, this.x + 28, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y - 9, 0);
                break;
            }
            case 11: {
                graphics.drawImage(SpriteLoader.otherFrames1[118], this.x - 17, this.y - 17, 0);
                break;
            }
            case 10: {
                graphics.drawRegion(SpriteLoader.otherFrames1[117], 0, this.frame % 2 * 10, 21, 10, 0, this.x - 11, this.y - 5, 0);
                break;
            }
            case 7: {
                graphics.drawImage(SpriteLoader.otherFrames1[111], this.x - 22, this.y, 0);
                break;
            }
            case 5: {
                if (this.intact) {
                    graphics.drawRegion(SpriteLoader.windowImage, 0, this.extent, 56, 56 - this.extent, 0, this.x + 2, this.y + 2, 0);
                }
                else if (this.extent < 28) {
                    graphics.drawRegion(SpriteLoader.otherFrames1[107], 0, this.extent + this.topLeftTile * 56, 56, 28 - this.extent, 0, this.x + 2, this.y + 2, 0);
                    graphics.drawRegion(SpriteLoader.otherFrames1[107], 0, 28 + this.extent - 7 + this.topRightTile * 56, 56, 28 - this.extent + 7, 0, this.x + 2, this.y + 30 - 7, 0);
                }
                else {
                    graphics.drawRegion(SpriteLoader.otherFrames1[107], 0, this.extent + this.topLeftTile * 56, 56, 56 - this.extent, 0, this.x + 2, this.y + 2, 0);
                }
                graphics.setColor(7170923);
                graphics.drawRect(this.x, this.y, 59, 59);
                graphics.drawRect(this.x + 1, this.y + 1, 57, 57);
                break;
            }
            case 6: {
                graphics.setColor(this.bgColors[this.bgColorIndex]);
                graphics.fillRect(this.x, this.y, 59, 59);
                if (this.topLeftTile < 2) {
                    graphics.drawRegion(SpriteLoader.otherFrames1[113], 0, this.topLeftTile * 58, 29, 29, 0, this.x + 2, this.y + 2, 0);
                }
                if (this.topRightTile < 2) {
                    graphics.drawRegion(SpriteLoader.otherFrames1[113], 29, this.topRightTile * 58, 29, 29, 0, this.x + 30, this.y + 2, 0);
                }
                if (this.bottomLeftTile < 2) {
                    graphics.drawRegion(SpriteLoader.otherFrames1[113], 0, this.bottomLeftTile * 58 + 29, 29, 29, 0, this.x + 2, this.y + 30, 0);
                }
                if (this.bottomRightTile < 2) {
                    graphics.drawRegion(SpriteLoader.otherFrames1[113], 29, this.bottomRightTile * 58 + 29, 29, 29, 0, this.x + 30, this.y + 30, 0);
                    break;
                }
                break;
            }
            case 12: {
                if (this.frame < 4) {
                    graphics.drawRegion(SpriteLoader.otherFrames1[119], this.frame % 2 << 3, 0, 8, 10 + this.frame * 10, 0, this.x - 4, this.y, 0);
                    break;
                }
                graphics.drawRegion(SpriteLoader.otherFrames1[119], this.frame % 2 << 3, 0, 8, this.extent, 0, this.x - 4, this.y, 0);
                graphics.drawRegion(SpriteLoader.otherFrames1[120], 0, this.frame % 2 * 9, 22, 9, 0, this.x - 11, this.y + this.extent - 5, 0);
                break;
            }
            case 13: {
                if (this.jumpTimer <= 10) {
                    graphics.drawRegion(SpriteLoader.otherFrames1[121], (this.frame % 8 == 0) ? 16 : 0, 0, 16, 10, 0, this.x - 8, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y, 0);
                    break;
                }
                graphics.drawRegion(SpriteLoader.otherFrames1[122 + this.frameImageOffsets[this.frame % 6]], 0, 0, (this.frameImageOffsets[this.frame % 6] == 0) ? 15 : 10, (this.frameImageOffsets[this.frame % 6] == 0) ? 12 : 13, this.frameTransforms[this.frame % 6], this.x - 6, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y - 4, 0);
                break;
            }
        }
    }
    
    protected final void update() {
        ++this.frame;
        Player3 player3 = null;
        if (GameLists.playerList.size() > 0) {
            player3 = (Player3)GameLists.playerList.elementAt(0);
        }
        switch (this.type) {
            case 4: {
                this.x += this.dx;
                this.y += this.dy;
                if (this.frame > 1) {
                    GameLists.effectList.removeElement(this);
                    break;
                }
                break;
            }
            case 8: {
                this.dy += 2;
                this.dx = -2;
                this.x += this.dx;
                this.y += this.dy;
                if (this.frame > 30) {
                    GameLists.effectList.removeElement(this);
                    break;
                }
                break;
            }
            case 9: {
                if (player3 != null) {
                    final Player3 player4 = player3;
                    final Effect effect = this;
                    if (Player3.abs(this.x - player4.posX) <= 8 && Player3.abs(effect.y - player4.posY) <= 8 && player4.cycleTimer > 0) {
                        if (++Player3.hitCount > 3) {
                            Player3.hitCount = 0;
                            Player3.restartPending = true;
                            BaseScreen.cameraX = 0;
                            BaseScreen.cameraY = 0;
                            Player3.spawnX = player4.posX;
                            Player3.spawnY = player4.posY;
                            Player3.spawnEffect(1, 20);
                        }
                        GameLists.effectList.removeElement(effect);
                    }
                }
                if (this.frame > 50) {
                    GameLists.effectList.removeElement(this);
                    break;
                }
                break;
            }
            case 1: {
                // pickup collected when the player's box overlaps it
                if (BaseScreen.overlaps(player3.posX - 10, player3.posY - 20, 20, 20, this.x - 8, this.y - 15, 16, 15)) {
                    GameLists.effectList.removeElement(this);
                    switch (this.itemKind) {
                        case 0:
                        case 1:
                        case 2:
                        case 3: {
                            if (player3.weapon != this.itemKind + 1) {
                                player3.weapon = this.itemKind + 1;
                                player3.rounds = this.powerupDurations[this.itemKind] + this.powerupDurations[this.itemKind] / 3 * ShopScreen.upgradeLevels[2];
                                break;
                            }
                            final Player3 player5 = player3;
                            player5.rounds += this.powerupDurations[this.itemKind] + this.powerupDurations[this.itemKind] / 3 * ShopScreen.upgradeLevels[2];
                            break;
                        }
                        case 4: {
                            final Player3 player6 = player3;
                            player6.grenades += 6;
                            break;
                        }
                        case 5: {
                            final Player3 player7 = player3;
                            player7.health += 40;
                            if (player3.health > player3.maxHealth) {
                                final Player3 player8 = player3;
                                final int baseValue = player3.maxHealth;
                                player8.health = baseValue;
                                break;
                            }
                            break;
                        }
                    }
                    break;
                }
                break;
            }
            case 10: {
                this.y -= 2;
                if (this.frame > 25) {
                    GameLists.effectList.removeElement(this);
                    Player3.restartPending = true;
                    BaseScreen.cameraX = 0;
                    BaseScreen.cameraY = 0;
                    Player3.spawnX = player3.posX;
                    Player3.spawnY = player3.posY;
                    Player3.spawnEffect(1, 20);
                    break;
                }
                break;
            }
            case 11: {
                if (player3 != null) {
                    final Player3 player9 = player3;
                    final Effect effect2 = this;
                    if (player9.posX - (effect2.x - 17 + 5) <= 22 && player9.posX - (effect2.x - 17 + 5) >= 0 && player9.posY - (effect2.y - 17) <= 27 && player9.posY - (effect2.y - 17) >= 0 && player9.cycleTimer > 0) {
                        Player3.worldIndex = 0;
                        Player3.nextLevel();
                        player9.cycleTimer = 0;
                        GameLists.effectList.removeElement(effect2);
                    }
                    break;
                }
                break;
            }
            case 7: {
                if (player3 != null) {
                    final Player3 player10 = player3;
                    final Effect effect3 = this;
                    if (player10.posX - (effect3.x - 22 + 5) <= 34 && player10.posX - (effect3.x - 22 + 5) >= 0 && player10.posY - effect3.y <= 22 && player10.posY - effect3.y >= 0 && player10.cycleTimer > 0) {
                        GameLists.effectList.addElement(new Effect(player10.posX, player10.posY - 2, 12, 54 - player10.posY + effect3.y));
                        if (Player3.levelIndex == 5) {
                            boolean found = false;
                            for (int i = 0; i < GameLists.monsterList.size(); ++i) {
                                final Monster monster = (Monster)GameLists.monsterList.elementAt(i);
                                if (monster.shieldLevel == 16) {
                                    if (monster.respawnTimer > 0) {
                                        final Monster spawned;
                                        (spawned = new Monster(TileMap.spawnData[1][0] + 20, TileMap.spawnData[1][1], 17, 0)).facing = 2;
                                        spawned.respawnTimer = 200;
                                        spawned.pendingJumps = ((player10.posX > TileMap.mapWidthPx / 2) ? 1 : 2);
                                        spawned.visible = false;
                                        GameLists.monsterList.addElement(spawned);
                                    }
                                    else {
                                        monster.pendingJumps = ((player10.posX > TileMap.mapWidthPx / 2) ? 1 : 2);
                                        monster.respawnTimer = 200;
                                    }
                                    found = true;
                                }
                            }
                            if (!found) {
                                final Monster spawned;
                                (spawned = new Monster(TileMap.spawnData[1][0] + 20, TileMap.spawnData[1][1], 17, 0)).facing = 2;
                                spawned.respawnTimer = 200;
                                spawned.pendingJumps = ((player10.posX > TileMap.mapWidthPx / 2) ? 1 : 2);
                                spawned.visible = false;
                                GameLists.monsterList.addElement(spawned);
                            }
                        }
                        else {
                            final Monster spawned;
                            (spawned = new Monster(TileMap.spawnData[1][0] + 20, TileMap.spawnData[1][1], 17, 0)).facing = 2;
                            spawned.respawnTimer = 200;
                            spawned.pendingJumps = ((player10.posX > TileMap.mapWidthPx / 2) ? 1 : 2);
                            spawned.visible = false;
                            GameLists.monsterList.addElement(spawned);
                        }
                    }
                    break;
                }
                break;
            }
            case 5: {
                if (player3 != null) {
                    final Player3 player11 = player3;
                    final Effect effect4 = this;
                    // breaks open when the player gets inside it and marks nearby monsters
                    if (effect4.intact && Player3.abs(effect4.x + 30 - player11.posX) <= 26 && player11.posY > effect4.y && player11.posY < effect4.y + 58 - effect4.extent && player11.cycleTimer > 0) {
                        effect4.intact = false;
                        for (int j = 0; j < 8; ++j) {
                            GameLists.itemList.addElement(new GameObject(21, player11.posX + BaseScreen.randomInRange(-10, 10), player11.posY + BaseScreen.randomInRange(-10, 4), 0, 0));
                        }
                        for (int k = 0; k < GameLists.monsterList.size(); ++k) {
                            final Monster monster2 = (Monster)GameLists.monsterList.elementAt(k);
                            if (Player3.abs(player11.posX - monster2.posX) <= 60 && Player3.abs(player11.posY - monster2.posY + 20) <= 60) {
                                monster2.lastHitTile = 2;
                                if (monster2.shieldLevel == 16 || monster2.shieldLevel == 15) {
                                    Player3.exiting = true;
                                }
                            }
                        }
                        effect4.topLeftTile = BaseScreen.randomInRange(0, 3);
                        effect4.topRightTile = BaseScreen.randomInRange(0, 3);
                        break;
                    }
                    byte tile;
                    if (player11.cycleTimer > 0 && ((tile = TileMap.mapData[player11.posY / 30 * TileMap.mapCols + player11.posX / 30]) == 1 || tile == 3 || tile == 4)) {
                        GameLists.itemList.addElement(new GameObject(22, player11.posX, player11.posY, 0, 0));
                    }
                    break;
                }
                break;
            }
            case 12: {
                if (this.frame > 120) {
                    GameLists.effectList.removeElement(this);
                    break;
                }
                break;
            }
            case 3: {
                if (this.frame > 1) {
                    GameLists.effectList.removeElement(this);
                    break;
                }
                break;
            }
            case 13: {
                final Player3 player14 = player3;
                final Effect effect5 = this;
                if ((Player3.abs(player14.posX - effect5.x) <= 12 && effect5.y - player14.posY >= -10 && effect5.y - player14.posY <= 4) || (effect5.jumpCount >= 3 && effect5.jumpTimer == 20)) {
                    GameLists.itemList.addElement(new GameObject(4, effect5.x, effect5.y, effect5.bot_colorIndex, -1));
                    GameLists.effectList.removeElement(effect5);
                }
                else if (effect5.canJump && effect5.jumpTimer <= 0 && Player3.abs(player14.posX - effect5.x) <= 35) {
                    effect5.jumpTimer = 40;
                    effect5.dx = ((player14.posX - effect5.x > 0) ? 2 : -2);
                    ++effect5.jumpCount;
                }
                if (player3.posX - this.x > 200) {
                    GameLists.effectList.removeElement(this);
                }
                if (this.jumpTimer > 0) {
                    --this.jumpTimer;
                    if (this.jumpTimer > 10) {
                        this.x += this.dx;
                        break;
                    }
                    break;
                }
                break;
            }
        }
    }
}
