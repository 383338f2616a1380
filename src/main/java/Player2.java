/*
 * An entity built on Player3 with three jobs. In the between-steps screens it plays briefing and
 * failure pages and lets the player advance through them. In the overlay modes it handles free
 * movement, a limited-shot firing gauge with recoil, and countdown timers. During stage play it
 * runs the side-scrolling controls, a scripted stage-9 run and weapon fire. The methods share
 * state through Player3's statics. handleInput sets betweenSteps, levelIndex and timerStart when a
 * step starts. render reads them to draw the counters and timer bars, and it can fail the mission
 * or return to the between-steps screen when a timer runs out. update runs input first, then
 * terrain, physics and damage, and it can switch state to 9 when health reaches 0.
 */
import javax.microedition.lcdui.Graphics;

public final class Player2 extends Player3 {
  /**
   * Indexed as animFrames[state][animFrame]. Each entry is an index into Player3.bodyPartTable,
   * used by draw. A row's length is the number of ticks its animation lasts. For example, state 9
   * has 23 entries. update stops stepping rows 22 and 24 at their end instead of handing them to
   * updateAnimation.
   */
  private int[][] animFrames = {{3, 3, 3, 3, 3, 3}, {3, 3, 3, 3, 4, 4, 4, 4}, {0, 0, 1, 1, 2, 2, 1, 1}, 
      {0, 0, 1, 1, 2, 2, 1, 1}, {5, 5, 5, 5, 5, 5, 5, 5}, {6, 6, 6, 6, 6, 6, 6, 6}, {7, 7, 7, 7}, 
      {8, 8, 8, 9, 9, 9, 9}, {8, 8, 8, 9, 9, 9, 9}, {10, 10, 10, 10, 10, 15, 15, 15, 15, 15, 16, 16, 
      16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}, {12, 12, 12, 12, 11, 11, 11, 11}, {13, 13, 13, 13, 13, 14, 14, 
      14}, {9, 9, 9, 9, 7, 7, 7, 7}, {18, 18, 19, 19, 18, 18, 19, 19}, {20, 20, 21, 21, 20, 20, 21, 21}, 
      {0}, {13, 13, 13, 22, 22, 22}, {7, 7, 7, 23, 23, 23}, {0}, {0}, {0}, 
      {3, 3, 3, 3, 3, 3}, {16, 16, 16, 16, 16, 16, 16, 16}, {10, 10, 10, 10, 10, 24, 24, 24, 24, 24, 25, 25, 
      25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25}, {25, 25, 25, 25, 25, 25, 25, 25}, {0}};
  // Positions recorded along the scripted run
  private int[][] trail = new int[1000][2];
  /**
   * Horizontal muzzle distance per weapon (0..4). shoot negates it for direction 2, so weapon 4
   * firing left starts at posX - 50.
   */
  private int[] shotOffsetsX = {20, 28, 28, 30, 50};
  /**
   * aimOffsetsX and aimOffsetsY pair up by hitFlash (0..15) to give 16 aim points around posX/posY
   * for the invulnerable-mode shots. For example, hitFlash 0 puts the shot at posX + 48, posY -
   * 50.
   */
  private int[] aimOffsetsX  = {48, 42, 33, 20, 3, -14, -22, -34, -45, -35, -24, -13, 3, 20, 33, 42};
  private int[] aimOffsetsY  = {50, 34, 22, 14, 12, 10, 25, 35, 50, 72, 75, 75, 75, 75, 75, 72};
  /**
   * Chooses between the failure pages and the briefing pages in both render and handleInput. It is
   * static, so every instance shares it.
   */
  public static boolean showingFailure = false;
  /**
   * Drift direction used between steps: 1 and 2 change speedY, 3 and 4 change speedX. Each value
   * flips to its partner once the predicted position passes spawn ± 8.
   */
  private int moveState   = 1;
  /**
   * Index of the dialog page currently shown. It resets to 0 when a step starts or the failure
   * pages finish.
   */
  public static int messagePage = 0;
  private boolean patrolPaused = false;
  /**
   * bobDown and bobTimer drive the idle bob that render applies in vehicle mode. Every movement
   * key in handleInput resets bobTimer to 0.
   */
  private boolean bobDown    = false;
  private int bobTimer    = 0;
  /**
   * Frames counted through the stage-9 scripted run. Once it reaches 650, draw stops drawing the
   * body.
   */
  int stepCount;
  /**
   * Set to 7 while firing crouched (state 12), which lowers the shots that shoot places; set to 0
   * for every other fire action.
   */
  private int verticalOffset  = 0;
  boolean inVehicle   = false;
  private int maxSpeed   = 13;
  /**
   * Kill goal per levelIndex, shown as "hitCount/goal" for levels 1, 3 and 4 only.
   */
  private int[] killGoals    = {0, 10, 0, 4, 7, 0};
  /**
   * Set to 18 per gauge shot. While it counts down it blocks movement input, drives the recoil in
   * handleInput and shifts the gauge right by fireTimer / 3 pixels.
   */
  private int fireTimer;

  public Player2() {
    maxHealth = 30;
  }

  protected final void draw(Graphics g) {
    // Blinks while the invulnerability timer runs
    if (stepCount < 650 && GameScreen.stage < 10 && (invulnTimer == 0 || invulnTimer % 2 == 0)) {
      // posY is converted to screen space as screenHeight - mapHeightPx + posY. During
      // invulnerability the sprite is drawn only on even timer values, so it blinks every other
      // frame.
      drawPartSprite(g, Player3.bodyPartTable[animFrames[state][animFrame]], posX, BaseScreen.screenHeight - TileMap.mapHeightPx + posY, facing);
    }
  }

  public final void render(Graphics g) {
    // Between steps, draws either the briefing backdrop or a plain black screen, then the prompt
    // labels on top of both.
    if (Player3.betweenSteps) {
      if (!showingFailure) {
        int y;
        if (GameScreen.phase == 1) {
          // (screenHeight / 59 - 1) * 59 snaps to the last full 59-pixel row. For example, a
          // height of 320 gives 5 rows, so 4 * 59 = 236 and the image lands at y = 129.
          g.drawImage(SpriteLoader.other2Frames[2], BaseScreen.centerX - 75, (BaseScreen.screenHeight / 59 - 1) * 59 - 107, 0);
        } else if (GameScreen.phase == 2) {
          g.drawImage(SpriteLoader.other2Frames[3], BaseScreen.centerX - 75, (BaseScreen.screenHeight / 59 - 1) * 59 - 77, 0);
        }
        // Tiles frame [0] every 91 pixels across the top and the two bottom rows.
        for (int x = 0; x < BaseScreen.screenWidth; x += 91) {
          g.drawImage(SpriteLoader.other2Frames[0], x, 0, 0);
          g.drawImage(SpriteLoader.other2Frames[0], x, (BaseScreen.screenHeight / 59 - 1) * 59, 0);
          g.drawImage(SpriteLoader.other2Frames[0], x, BaseScreen.screenHeight / 59 * 59, 0);
        }
        for (y = 59; y < BaseScreen.screenHeight; y += 59) {
          // Fills each 59-pixel row on both sides of a 150-pixel centre gap. For example, a width
          // of 240 gives (240 - 150) / 91 = 0, so one tile per side.
          for (int offset = 0; offset <= (BaseScreen.screenWidth - 150) / 91; ++offset) {
            g.drawImage(SpriteLoader.other2Frames[0], BaseScreen.centerX - 75 - offset * 59 - 91, y, 0);
            g.drawImage(SpriteLoader.other2Frames[0], BaseScreen.centerX + 75 + offset * 59, y, 0);
          }
        }
        // Offset by speedX/speedY, which handleInput's drift keeps oscillating, so this image
        // wanders slightly around its corner spot.
        g.drawImage(SpriteLoader.other2Frames[1], BaseScreen.screenWidth - 158 + speedX, BaseScreen.screenHeight - 103 + speedY, 0);
      } else {
        g.setColor(0);
        g.fillRect(0, 0, BaseScreen.screenWidth, BaseScreen.screenHeight);
      }
      TextRenderer.MainFont.drawString(g, "next", 10, BaseScreen.screenHeight - 20, 0);
      TextRenderer.MainFont.drawString(g, "$", BaseScreen.screenWidth - 10, BaseScreen.screenHeight - 15, 0);
    } else {
      int loop;
      if (GameScreen.phase == 2) {
        // The loop starts at cameraX % 146 so the 146-pixel pattern scrolls with the camera. The
        // drawRegion transforms reuse one 73x117 quadrant in four orientations, filling rows at y
        // 210 and 327 (210 + 117).
        for (loop = BaseScreen.cameraX % 146; loop < BaseScreen.screenWidth + 146; loop += 146) {
          g.drawImage(SpriteLoader.other2Frames[7], BaseScreen.cameraX + BaseScreen.screenWidth - loop, 210, 0);
          g.drawRegion(SpriteLoader.other2Frames[7], 0, 0, 73, 117, 1, BaseScreen.cameraX + BaseScreen.screenWidth - loop, 327, 0);
          g.drawRegion(SpriteLoader.other2Frames[7], 0, 0, 73, 117, 2, BaseScreen.cameraX + BaseScreen.screenWidth - loop + 73, 210, 0);
          g.drawRegion(SpriteLoader.other2Frames[7], 0, 0, 73, 117, 3, BaseScreen.cameraX + BaseScreen.screenWidth - loop + 73, 327, 0);
        }
      }

      if (inVehicle) {
        g.setColor(0);
        // The four black rectangles leave only a 127x127 window around posX/posY. The four 64x64
        // quadrant draws that follow frame that window.
        g.fillRect(BaseScreen.cameraX, BaseScreen.cameraY, posX - BaseScreen.cameraX - 64, BaseScreen.screenHeight);
        g.fillRect(posX + 63, BaseScreen.cameraY, BaseScreen.cameraX + BaseScreen.screenWidth - posX - 63, BaseScreen.screenHeight);
        g.fillRect(posX - 64, BaseScreen.cameraY, 128, posY - BaseScreen.cameraY - 64);
        g.fillRect(posX - 64, posY + 63, 128, BaseScreen.cameraY + BaseScreen.screenHeight - posY - 63);
        g.drawRegion(SpriteLoader.otherFrames1[108], 0, 0, 64, 64, 0,
                posX - 64, posY - 64, 0);
        g.drawRegion(SpriteLoader.otherFrames1[108], 0, 0, 64, 64, 2, posX - 1, posY - 64, 0);
        g.drawRegion(SpriteLoader.otherFrames1[108], 0, 0, 64, 64, 1, posX - 64, posY - 1, 0);
        g.drawRegion(SpriteLoader.otherFrames1[108], 0, 0, 64, 64, 3, posX - 1, posY - 1, 0);
        // The gauge is 8 pixels per remaining shot, for example jumpTimer 3 gives 24 pixels. After
        // the last shot, invulnTimer starts at 50. From 41 down the gauge is clipped from the top
        // by invulnTimer / 2 rows, so it regrows until handleInput refills jumpTimer at 0.
        if (jumpTimer > 0 && jumpTimer <= 5) {
          g.drawRegion(SpriteLoader.otherFrames1[114], 0, 0, jumpTimer << 3, 22, 0, BaseScreen.cameraX + 20 + fireTimer / 3, 
                  BaseScreen.cameraY + BaseScreen.screenHeight - 40, 0);
        } else if (invulnTimer < 42) {
          g.drawRegion(SpriteLoader.otherFrames1[114], 0, invulnTimer / 2, 40, 22 - invulnTimer / 2, 0, 
                  BaseScreen.cameraX + 20 + fireTimer / 3, BaseScreen.cameraY + BaseScreen.screenHeight - 40 + invulnTimer / 2, 0);
        }

        // This drawing path also moves the entity. After three idle frames, posY shifts 1 pixel on
        // each even count and reverses direction every 16 counts.
        bobTimer++;
        if (bobTimer > 3) {
          if (bobTimer % 2 == 0) {
            posY -= bobDown ? 1 : -1;
          }
          if (bobTimer % 16 == 0) {
            bobDown = !bobDown;
          }
        }
        g.setColor(65280);
        g.drawArc(BaseScreen.cameraX + 5, BaseScreen.cameraY + BaseScreen.screenHeight - 15, 10, 10, 0, 360);
        g.drawArc(BaseScreen.cameraX + 17, BaseScreen.cameraY + BaseScreen.screenHeight - 15, 10, 10, 0, 360);
        g.drawArc(BaseScreen.cameraX + 8, BaseScreen.cameraY + BaseScreen.screenHeight - 12, 4, 4, 0, 360);
        g.drawArc(BaseScreen.cameraX + 20, BaseScreen.cameraY + BaseScreen.screenHeight - 12, 4, 4, 0, 360);
        g.fillRect(BaseScreen.cameraX + 15, BaseScreen.cameraY + BaseScreen.screenHeight - 12, 2, 5);
      } else {
        // Black bands above and below leave a band about 240 pixels tall around the screen centre.
        // The triangles point inward to 100 pixels from the centre.
        g.setColor(0);
        g.fillRect(BaseScreen.cameraX, BaseScreen.cameraY, BaseScreen.screenWidth, BaseScreen.screenHeight / 2 - 120);
        g.fillRect(BaseScreen.cameraX, BaseScreen.cameraY + BaseScreen.screenHeight / 2 + 120, BaseScreen.screenWidth, BaseScreen.screenHeight / 2 - 115);
        g.fillTriangle(BaseScreen.cameraX + BaseScreen.screenWidth / 2 - 20, BaseScreen.cameraY + BaseScreen.screenHeight / 2 - 120, 
                BaseScreen.cameraX + BaseScreen.screenWidth / 2, BaseScreen.cameraY + BaseScreen.screenHeight / 2 - 100, 
                BaseScreen.cameraX + BaseScreen.screenWidth / 2 + 20, BaseScreen.cameraY + BaseScreen.screenHeight / 2 - 120);
        g.fillTriangle(BaseScreen.cameraX + BaseScreen.screenWidth / 2 - 20, BaseScreen.cameraY + BaseScreen.screenHeight / 2 + 120, 
                BaseScreen.cameraX + BaseScreen.screenWidth / 2, BaseScreen.cameraY + BaseScreen.screenHeight / 2 + 100, 
                BaseScreen.cameraX + BaseScreen.screenWidth / 2 + 20, BaseScreen.cameraY + BaseScreen.screenHeight / 2 + 120);
        // A start angle of 360 is the same as 0, so this draws a full 20-pixel circle around the
        // position.
        g.drawArc(posX - 10, posY - 10, 20, 20, 360, 360);
        g.setColor(65280);
        g.drawArc(BaseScreen.cameraX + 7, BaseScreen.cameraY + BaseScreen.screenHeight - 17, 10, 10, 0, 360);
        g.drawLine(BaseScreen.cameraX + 12, BaseScreen.cameraY + BaseScreen.screenHeight - 19, BaseScreen.cameraX + 12, BaseScreen.cameraY + BaseScreen.screenHeight - 5);
        g.drawLine(BaseScreen.cameraX + 5, BaseScreen.cameraY + BaseScreen.screenHeight - 12, BaseScreen.cameraX + 19, BaseScreen.cameraY + BaseScreen.screenHeight - 12);
      }

      switch (Player3.levelIndex) {
        case 1:
        case 3:
        case 4:
          g.setColor(0);
          g.fillRect(BaseScreen.cameraX + BaseScreen.centerX - 15, BaseScreen.cameraY + 12, 30, 20);
          // For level 4, an expired 90-second bar fails the mission with failureIndex 2 and takes
          // this instance out of effectList.
          TextRenderer.NumberFont.drawString(g, Player3.hitCount + "/" + killGoals[Player3.levelIndex], BaseScreen.cameraX + BaseScreen.centerX, BaseScreen.cameraY + 15, 2);
          if (Player3.levelIndex == 4 && !drawTimerBar(g, 90)) {
            Player3.failureIndex = 2;
            Player3.failMission();
            GameLists.effectList.removeElement(this);
          }
          break;
      }

      // Levels 7 and up run a 150-second bar. When it expires, play returns to the between-steps
      // screen at the current position, and timeLeft moves halfway toward 100. For example, 40
      // becomes 40 + 30 = 70.
      if (Player3.levelIndex >= 7) {
        if (!drawTimerBar(g, 150)) {
          Player3.betweenSteps = true;
          BaseScreen.cameraY = BaseScreen.cameraX = 0;
          Player3.spawnX = posX;
          Player3.spawnY = posY;
          Player3.showMessage(1, 20);
          Player3.timeLeft += (100 - Player3.timeLeft) / 2;
        }

        // timeLeft is drawn 1 pixel per unit inside a 100-pixel bar. Reaching 0 fails the mission
        // with failureIndex 3.
        if (Player3.timeLeft > 0) {
          g.setColor(14074400);
          g.drawRect(BaseScreen.cameraX + BaseScreen.centerX - 51, BaseScreen.cameraY + BaseScreen.screenHeight - 11, 101, 6);
          g.setColor(0);
          g.fillRect(BaseScreen.cameraX + BaseScreen.centerX - 50, BaseScreen.cameraY + BaseScreen.screenHeight - 10, 100, 5);
          g.setColor(10226176);
          g.fillRect(BaseScreen.cameraX + BaseScreen.centerX - 50, BaseScreen.cameraY + BaseScreen.screenHeight - 10, Player3.timeLeft, 5);
        } else {
          Player3.failureIndex = 3;
          Player3.failMission();
          GameLists.effectList.removeElement(this);
        }
      }
    }

  }

  protected final void update() {
    ++animFrame;
    // States 22 and 24 are not passed to updateAnimation. Once animFrame runs past their last
    // frame, buyPrompt is entered again on every tick.
    if ((state == 22) || (state == 24)) {
      if (animFrame > animFrames[state].length - 1) {
        MainCanvas.buyPrompt.enter(0);
      }
    } else {
      updateAnimation(animFrames);
    }
    
    // Controls run only while alive and before the level is done. Terrain, movement and damage
    // below still run every tick.
    if (health > 0 && !GameScreen.levelDone) {
      if (Player3.invulnerable) {
        // In invulnerable mode the entity acts as a fixed gun. Keeping animFrame at 6 or below
        // means the % 4 test spawns an object on frames 0 and 4.
        if (MainCanvas.keyState[6]) {
          state = 3;
          if (animFrame > 6) {
            animFrame = 0;
          }

          if (animFrame % 4 == 0) {
            GameLists.itemList.addElement(new GameObject(19, posX - 50, posY - 5, 0, 0));
          }
        } else if (MainCanvas.keyState[4]) {
          state = 2;
          if (animFrame > 6) {
            animFrame = 0;
          }

          if (animFrame % 4 == 0) {
            GameLists.itemList.addElement(new GameObject(19, posX + 30, posY - 5, 2, 0));
          }
        } else if (MainCanvas.keyState[OptionsMenu.keyCodes[2]]
                && recoverTimer <= 0) {
          state = 16;
          GameLists.shotList.addElement(new Sprite(9, 1, posX + 40, posY - 70, 4, 0));
          animFrame = 0;
          recoverTimer = 4;
          if (speedX != 0) {
            // speedX / abs(speedX) is the sign, so speed moves one step toward 0: 5 becomes 4 and
            // -3 becomes -2. The same idiom recurs below.
            speedX -= speedX / abs(speedX);
          }
        }

        if (MainCanvas.keyState[8]) {
          // clearKeys makes one press move the aim by exactly one of the 16 positions. The wrap
          // keeps hitFlash within 0..15 for the offset tables.
          BaseScreen.clearKeys();
          hitFlash++;
          if (hitFlash > 15) {
            hitFlash = 0;
          }
        } else if (MainCanvas.keyState[2]) {
          BaseScreen.clearKeys();
          hitFlash--;
          if (hitFlash < 0) {
            hitFlash = 15;
          }
        }
        
        // keyCodes[3] leaves invulnerable mode and starts state 5 with speedX 4.
        if (MainCanvas.keyState[OptionsMenu.keyCodes[3]]) {
          Player3.invulnerable = false;
          state = 5;
          speedX = 4;
          animFrame = 0;
        } else if (MainCanvas.keyState[OptionsMenu.keyCodes[1]]) {
          // Shots are rate-limited by cycleTimer, which handleInput counts down.
          if (cycleTimer <= 0) {
            GameLists.shotList.addElement(new Sprite(8, 1, posX + aimOffsetsX[hitFlash], posY - aimOffsetsY[hitFlash], hitFlash, 0));
            GameLists.itemList.addElement(new GameObject(3, posX + aimOffsetsX[hitFlash], posY - aimOffsetsY[hitFlash], 6, 0));
            cycleTimer = 5;
            if (speedX != 0) {
              speedX -= speedX / abs(speedX);
            }
          }
        }
      } else if (state != 10 && state != 9 && state != 23 && state != 22 && state != 24) {
        if (GameScreen.stage > 8) {
          if (GameScreen.stage == 9) {
            // stepCount starts at 1 here, so trail[0] stays {0, 0}. While walking (state 3), the
            // real position is stored. Otherwise the previous point is extended 5 pixels to the
            // right. The 1000 bound keeps writes inside the array.
            ++stepCount;
            if (stepCount < 1000) {
              if (state == 3) {
                trail[stepCount][0] = posX;
                trail[stepCount][1] = posY;
              } else {
                trail[stepCount][0] = trail[stepCount - 1][0] + 5;
                trail[stepCount][1] = trail[stepCount - 1][1];
              }
            }

            int tileIdx;
            // The listed steps force state 5 or a rightward shot (state 11). Every other step
            // before 650 walks in state 3.
            if (stepCount == 121 | stepCount == 392 | stepCount == 515 | stepCount == 646) {
              state = 5;
            } else if (stepCount == 170 | stepCount == 174 | stepCount == 290 | stepCount == 286) {
              state = 11;
              shoot(0);
            } else if (stepCount < 650) {
              state = 3;
              if (stepCount > 30) {
                // Spawns types 2 and 16 at jittered points recorded 30 and 25 steps earlier, so
                // they follow behind the run.
                GameLists.itemList.addElement(new GameObject(2, trail[stepCount - 30][0] + BaseScreen.randomInRange(-20, 20), trail[stepCount - 30][1] + BaseScreen.randomInRange(-10, 30), 0, 0));
                GameLists.itemList.addElement(new GameObject(16, trail[stepCount - 30][0] + BaseScreen.randomInRange(-20, 20), 
                        trail[stepCount - 30][1] + BaseScreen.randomInRange(-10, 30), 0, 0));
                GameLists.itemList.addElement(new GameObject(2, trail[stepCount - 25][0] + BaseScreen.randomInRange(-20, 20), trail[stepCount - 25][1] + BaseScreen.randomInRange(-10, 30), 0, 0));
                GameLists.itemList.addElement(new GameObject(16, trail[stepCount - 25][0] + BaseScreen.randomInRange(-20, 20), trail[stepCount - 25][1] + BaseScreen.randomInRange(-10, 30), 0, 0));
                if (stepCount > 30) {
                  // tileIdx % mapCols * 30 evaluates as column × 30, the tile's pixel x. For
                  // example, with mapCols 100, index 205 is column 5 at x 150. Tiles of types 4,
                  // 5, 6, 31 and 33 left of the camera are cleared.
                  for (tileIdx = 0; tileIdx < TileMap.mapData.length; ++tileIdx) {
                    if ((TileMap.mapData[tileIdx] == 4 || TileMap.mapData[tileIdx] == 6 || TileMap.mapData[tileIdx] == 5 || TileMap.mapData[tileIdx] == 31 || TileMap.mapData[tileIdx] == 33) && tileIdx % TileMap.mapCols * 30 < BaseScreen.cameraX) {
                      TileMap.mapData[tileIdx] = 0;
                    }
                  }
                }
              }
            } else {
              // From step 650 on, the boss is switched on and eight objects are spawned around
              // trail[640] each tick.
              if (!BossSprite.bossActive) {
                BossSprite.bossActive = true;
              }

              state = 0;

              for (tileIdx = 0; tileIdx < 4; ++tileIdx) {
                GameLists.itemList.addElement(new GameObject(2, trail[640][0] + BaseScreen.randomInRange(-70, 70), trail[640][1] + BaseScreen.randomInRange(-10, 30), 0, 0));
                GameLists.itemList.addElement(new GameObject(16, trail[640][0] + BaseScreen.randomInRange(-70, 70), trail[640][1] + BaseScreen.randomInRange(-10, 30), 0, 0));
              }
            }
          } else {
            // Stages above 9 only auto-walk right. Key 13 returns to the main menu, resetting
            // stepCount and the boss flag and dropping the two images.
            if (MainCanvas.keyState[13]) {
              SplashScreen2.nextScreen = MainCanvas.mainMenuScreen;
              MainCanvas.transitionScreen.enter(0);
              stepCount = 0;
              BossSprite.bossActive = false;
              Player3.clearEntityList(6);
              SpriteLoader.planeImage = null;
              SpriteLoader.smokeImage = null;
            }

            state = 3;
            speedX = 2;
          }
        } else {
          // In states 6, 7 and 8, left and right switch to states 7 and 8 at speed ±1 instead of
          // the normal walk.
          if (state == 6 || state == 7 || state == 8) {
            if (MainCanvas.keyState[4]) {
              if (animFrame > 5) {
                animFrame = 0;
              }

              speedX = -1;
              state = 7;
              facing = 2;
            } else if (MainCanvas.keyState[6]) {
              if (animFrame > 5) {
                animFrame = 0;
              }

              speedX = 1;
              state = 8;
              facing = 0;
            }
          }

          if (MainCanvas.keyState[6] && state != 6 && state != 8 && state != 12 && state != 7) {
            // In states 5 and 4, the key only sets a horizontal speed of ±5 and keeps the state.
            if (state == 5 || state == 4) {
              speedX = 5;
            } else {
              state = 3;
              if (animFrame > 6) {
                animFrame = 0;
              }
            }

            facing = 0;
          } else if (MainCanvas.keyState[4] && state != 6 && state != 7 && state != 12 && state != 8) {
            if (state == 5 || state == 4) {
              speedX = -5;
            } else {
              state = 2;
              if (animFrame > 6) {
                animFrame = 0;
              }
            }

            facing = 2;
          } else if (MainCanvas.keyState[8] && state != 5 && state != 4 && state != 7 && state != 8 && state != 12 && state != 17) {
            animFrame = 0;
            state = 6;
            speedX = 0;
            speedY = 0;
          }

          if (MainCanvas.keyState[2] && state != 5 && state != 4) {
            // Tiles are 30 pixels wide and 20 high, so this reads the cell at the next y. For
            // example, posY 100, speedY 0, posX 95 and mapCols 50 give row 5, column 3, index 253.
            // A nonzero flag starts state 5.
            int tile = TileMap.tileFlags[(posY + speedY) / 20 * TileMap.mapCols + posX / 30];
            if (tile != 0) {
              state = 5;
              animFrame = 0;
            }
          }

          if (MainCanvas.keyState[OptionsMenu.keyCodes[1]]) {
            verticalOffset = 0;
            // Standing fire uses state 11. Fire from states 6, 7, 8 or 12 uses state 12 with a
            // 7-pixel lower shot. animFrame restarts only on entering the state or after frame 6.
            if (state != 6 && state != 7 && state != 8 && state != 12) {
              if (state != 5 && state != 4) {
                if (state != 11) {
                  animFrame = 0;
                } else if (animFrame > 6) {
                  animFrame = 0;
                }
                state = 11;
              }
            } else {
              if (state != 12) {
                animFrame = 0;
              } else if (animFrame > 6) {
                animFrame = 0;
              }
              state = 12;
              verticalOffset = 7;
            }

            // The first awake monster (not type 11 or 12, not dying) within 30 pixels ahead and 10
            // vertically turns the shot into state 10 with no projectile.
            if (state != 12 && state != 5 && state != 4) {
              for (int i = 0; i < GameLists.monsterList.size(); ++i) {
                Player3 enemy;
                if ((enemy = (Monster) GameLists.monsterList.elementAt(i)).dormant == 0 && enemy.type != 11 && enemy.type != 12) {
                  if (((facing == 0 && posX <= enemy.posX) || (facing == 2 && posX >= enemy.posX)) && abs(posY - enemy.posY) < 10 && abs(enemy.posX - posX) < 30 && enemy.state != 9 && enemy.state != 23 && enemy.state != 22 && enemy.state != 24) {
                    state = 10;
                    speedX = 0;
                    break;
                  }
                }
              }
            }

            if (speedX != 0) {
              speedX -= speedX / abs(speedX);
            }

            // Weapons other than 0 also add a type-0 object at the muzzle. Each shot arms an
            // 8-tick cycleTimer.
            if (state != 10 && cycleTimer <= 0) {
              if (weapon != 0) {
                GameLists.itemList.addElement(new GameObject(0, posX + (facing == 0 ? 25 : -50), posY - 35 + (state == 12 ? 8 : 0), facing, 0));
              }

              shoot(facing);
              cycleTimer = 8;
            }
          } else if (MainCanvas.keyState[OptionsMenu.keyCodes[3]] && state != 6 && state != 7 && state != 8 && state != 12 && state != 5 && state != 4) {
            if (state != 13) {
              animFrame = 0;
            } else if (animFrame > 6) {
              animFrame = 0;
            }

            if (speedX != 0) {
              speedX -= speedX / abs(speedX);
            }

            if (cycleTimer <= 0) {
              verticalOffset = 0;
              if (weapon != 0) {
                GameLists.itemList.addElement(new GameObject(0, posX - 12, posY - 78, 6, 0));
              }

              shoot(6);
              cycleTimer = 8;
            }

            state = 13;
          } else if (MainCanvas.keyState[OptionsMenu.keyCodes[4]] && state != 6 && state != 7 && state != 8 && state != 12 && state != 5 && state != 4) {
            if (state != 14) {
              animFrame = 0;
            } else if (animFrame > 6) {
              animFrame = 0;
            }

            if (speedX != 0) {
              speedX -= speedX / abs(speedX);
            }

            if (cycleTimer <= 0) {
              verticalOffset = 0;
              if (weapon != 0) {
                GameLists.itemList.addElement(new GameObject(0, posX - 12, posY + 2, 4, 0));
              }

              shoot(4);
              cycleTimer = 8;
            }

            state = 14;
          } else if (MainCanvas.keyState[OptionsMenu.keyCodes[2]] && grenades > 0) {
            if (state != 6 && state != 7 && state != 8 && state != 12 && state != 17) {
              if (state != 16) {
                animFrame = 0;
              } else if (animFrame > 6) {
                animFrame = 0;
              }

              if (recoverTimer <= 0) {
                GameLists.shotList.addElement(new Sprite(5, 1, posX + (facing == 0 ? 4 : -17), posY - 45, 0, facing));
                recoverTimer = 5;
                --grenades;
              }

              state = 16;
            } else {
              if (state != 17) {
                animFrame = 0;
              } else if (animFrame > 4) {
                animFrame = 0;
              }

              if (recoverTimer <= 0) {
                GameLists.shotList.addElement(new Sprite(5, 1, posX + (facing == 0 ? 4 : -17), posY - 25, 0, facing));
                recoverTimer = 5;
                --grenades;
              }

              state = 17;
            }

            if (speedX != 0) {
              speedX -= speedX / abs(speedX);
            }
          } else if (MainCanvas.keyState[9]) {
            BaseScreen.clearKeys();
            ++weapon;
            if (weapon > 4) {
              weapon = 0;
            }

            rounds = 100;
          }
        } 
      }
    }
    
    checkTerrain();
    
    posX += speedX;
    posY += speedY;
    updatePhysics(4, true);
    // Damage is skipped while invulnTimer runs, in invulnerable mode, and in the states 9, 22, 23
    // and 24.
    if (invulnTimer == 0 && state != 9 && state != 23 && state != 22 && state != 24 && !Player3.invulnerable) {
        health -= collectDamage();
    }
    
    // Health is clamped to 0. State 9 is set only if no such state is already running, so those
    // animations are not restarted.
    if (health <= 0) {
        health = 0;
        if (state != 9 && state != 23 && state != 22 && state != 24) {
            state = 9;
        }
    }
    
  }

  private void shoot(int dir) {
    int offX = 0;
    int offY = 0;
    // Direction 0 and 2 add the weapon's horizontal offset. Direction 6 moves up 22 pixels and
    // direction 4 moves down 24.
    if (dir == 0) {
      offX = shotOffsetsX[weapon];
    } else if (dir == 2) {
      offX = -shotOffsetsX[weapon];
    } else if (dir == 6) {
      offY = -22;
    } else if (dir == 4) {
      offY = 24;
    }

    switch (weapon) {
      case 0:
          GameLists.shotList.addElement(new Sprite(0, 1, posX + offX, posY - 25 + verticalOffset + offY, 0, dir));  
          break;
      case 1:
          if (dir == 0 || dir == 2) {
              // Weapon 1 adds four sprites with spread values -2..1 and spends 4 rounds per call.
              // The other weapons add one sprite and spend 1, and weapon 0 spends none.
              for (int spread = -2; spread < 2; ++spread) {
                  GameLists.shotList.addElement(new Sprite(1, 1, posX + offX, posY - 23 + verticalOffset + offY, spread, dir));
              }
          } else {
              for (int spread = -2; spread < 2; ++spread) {
                  GameLists.shotList.addElement(new Sprite(1, 1, posX + 3, posY + (dir == 6 ? -60 : 2), spread, dir));
              }
          }
          rounds -= 4;
          break;
      case 2:
          if (dir == 0 || dir == 2) {
              GameLists.shotList.addElement(new Sprite(2, 1, posX + offX, posY - 25 + verticalOffset + offY, 0, dir));
          } else {
              GameLists.shotList.addElement(new Sprite(2, 1, posX + offX - 4, posY + (dir == 6 ? -62 : 10), 0, dir));
          }
          --rounds;
          break;
      case 3:
          if (dir == 0 || dir == 2) {
              GameLists.shotList.addElement(new Sprite(3, 1, posX + offX, posY - 21 + verticalOffset + offY, 0, dir));
          } else {
              GameLists.shotList.addElement(new Sprite(3, 1, posX + offX, posY + (dir == 6 ? -60 : 5), 0, dir));
          }
          --rounds;
          break;
      case 4:
          if (dir == 0 || dir == 2) {
              GameLists.shotList.addElement(new Sprite(4, 1, posX + offX, posY - 26 + offY, 0, dir));
          } else {
              GameLists.shotList.addElement(new Sprite(4, 1, posX + offX, posY + (dir == 6 ? -80 : 30), 0, dir));
          }
          --rounds;
          break;
      default:
          break;
    }

    // Running out drops back to weapon 0. For example, weapon 1 with 3 rounds goes to -1, is
    // clamped to 0, and switches.
    if (rounds <= 0 && weapon != 0) {
        rounds = 0;
        weapon = 0;
    }
  }

  // Draws the remaining time of a countdown; false once it has run out
  private static boolean drawTimerBar(Graphics g, int seconds) {
    long elapsedSec;
    // Whole seconds since Player3.timerStart. The bar shrinks by seconds/90 steps; for example, 30
    // seconds into a 90-second bar it is 60 pixels wide.
    if ((elapsedSec = (System.currentTimeMillis() - Player3.timerStart) / 1000L) < seconds) {
      g.setColor(4235263);
      g.drawRect(BaseScreen.cameraX + BaseScreen.centerX - 46, BaseScreen.cameraY + 4, 91, 6);
      g.setColor(0);
      g.fillRect(BaseScreen.cameraX + BaseScreen.centerX - 45, BaseScreen.cameraY + 5, 90, 5);
      g.setColor(16777215);
      g.fillRect(BaseScreen.cameraX + BaseScreen.centerX - 45, BaseScreen.cameraY + 5, (int)(90L - elapsedSec * 90L / seconds), 5);
      return true;
    } else {
      return false;
    }
  }

  public final void handleInput() {
    // Between steps, this drives the drift animation and the page-advance keys. Otherwise it
    // handles overlay movement and the gauge shots.
    if (Player3.betweenSteps) {
      if (!patrolPaused) {
        ++animFrame;
        // Speed changes by 1 on every second frame. The turn-around tests compare the predicted
        // position with spawn ± 8.
        if (moveState == 1) {
          if (animFrame % 2 == 0) {
            --speedY;
          }

          speedX = 0;
          if (posY + speedY < Player3.spawnY - 8) {
            moveState = 2;
          }
        } else if (moveState == 2) {
          if (animFrame % 2 == 0) {
            ++speedY;
          }

          speedX = 0;
          if (posY + speedY > Player3.spawnY + 8) {
            moveState = 1;
          }
        } else if (moveState == 3) {
          speedY = 0;
          if (animFrame % 2 == 0) {
            --speedX;
          }

          if (posX + speedX < Player3.spawnX - 8) {
            moveState = 4;
          }
        } else if (moveState == 4) {
          speedY = 0;
          if (animFrame % 2 == 0) {
            ++speedX;
          }

          if (posX + speedX > Player3.spawnX + 8) {
            moveState = 3;
          }
        }

        // A new direction is picked only when both speeds reach 0 together. Directions 1 and 2
        // zero speedX and 3 and 4 zero speedY, so axis changes happen at that point.
        if (speedX == 0 && speedY == 0) {
          moveState = BaseScreen.randomInRange(1, 5);
        }

        // Each frame has a random chance to pause the drift. While paused, the same chance resumes
        // it.
        if (BaseScreen.randomInRange(0, 40) == 0) {
          patrolPaused = true;
        }
      } else if (BaseScreen.randomInRange(0, 40) == 0) {
        patrolPaused = false;
      }

      // Only keyCodes[5] advances the pages. keyCodes[6] opens the exit dialog instead.
      if (!MainCanvas.keyState[OptionsMenu.keyCodes[5]]) {
        if (MainCanvas.keyState[OptionsMenu.keyCodes[6]]) {
          GameScreen.exitDialog = true;
          BaseScreen.clearKeys();
        }

        return;
      }

      if (showingFailure) {
        if (messagePage < DialogBox.failureLines[Player3.failureIndex].length - 1) {
          fireTimer = 0;
          ++messagePage;
          Player3.showMessage(2, BaseScreen.centerY);
        } else if (livesLeft >= 0) {
          messagePage = 0;
          Player3.showMessage(1, 20);
          showingFailure = false;
        } else {
          MainCanvas.buyPrompt.enter(0);
        }
      } else {
        if (messagePage < DialogBox.briefings[Player3.levelIndex].length - 1) {
          fireTimer = 0;
          ++messagePage;
          Player3.showMessage(1, 20);
        } else if (Player3.levelIndex == 5 || Player3.levelIndex == 13) {
          SplashScreen2.nextScreen = MainCanvas.mapScreen;
          MainCanvas.transitionScreen.enter(0);
          Player3.kills += BaseScreen.randomInRange(1000, 2000);
          GameScreen.showHelp = false;
        } else {
          BaseScreen.cameraY = posY - BaseScreen.screenHeight / 2;
          BaseScreen.cameraX = posX - BaseScreen.screenWidth / 2;
          inVehicle = false;
          Player3.betweenSteps = false;
          messagePage = 0;
          // Pre-increment: moving from level 3 to 4, or to any level from 7 up, starts the clock
          // that render's timer bar reads.
          if (++Player3.levelIndex == 4 || Player3.levelIndex >= 7) {
            Player3.timerStart = System.currentTimeMillis();
          }

          Player3.restartLevel();
          GameScreen.showHelp = false;
        }
      }

      BaseScreen.clearKeys();
    } else {
      if (fireTimer == 0) {
        // While no gauge shot is running, diagonal key pairs are checked before single keys. Each
        // adds 2 to speed until it reaches maxSpeed. Because of the step of 2, with maxSpeed 13 a
        // speed goes 12 → 14, and with 7 it goes 6 → 8.
        if (MainCanvas.keyState[2] && MainCanvas.keyState[6] && posX < TileMap.mapWidthPx && posY > 2) {
          if (speedX < maxSpeed) {
            speedX += 2;
          }

          if (speedY > -maxSpeed) {
            speedY -= 2;
          }

          bobTimer = 0;
        } else if (MainCanvas.keyState[2] && MainCanvas.keyState[4] && posX > 2 && posY > 2) {
          if (speedX > -maxSpeed) {
            speedX -= 2;
          }

          if (speedY > -maxSpeed) {
            speedY -= 2;
          }

          bobTimer = 0;
        } else if (MainCanvas.keyState[8] && MainCanvas.keyState[4] && posX > 2 && posY < TileMap.mapHeightPx) {
          if (speedX > -maxSpeed) {
            speedX -= 2;
          }

          if (speedY < maxSpeed) {
            speedY += 2;
          }

          bobTimer = 0;
        } else if (MainCanvas.keyState[8] && MainCanvas.keyState[6] && posX < TileMap.mapWidthPx && posY < TileMap.mapHeightPx) {
          if (speedX < maxSpeed) {
            speedX += 2;
          }

          if (speedY < maxSpeed) {
            speedY += 2;
          }

          bobTimer = 0;
        } else if (MainCanvas.keyState[4] && posX > 2) {
          if (speedX > -maxSpeed) {
            speedX -= 2;
          }

          speedY = 0;
          bobTimer = 0;
        } else if (MainCanvas.keyState[6] && posX < TileMap.mapWidthPx) {
          if (speedX < maxSpeed) {
            speedX += 2;
          }

          speedY = 0;
          bobTimer = 0;
        } else if (MainCanvas.keyState[2] && posY > 2) {
          if (speedY > -maxSpeed) {
            speedY -= 2;
          }

          speedX = 0;
          bobTimer = 0;
        } else if (MainCanvas.keyState[8] && posY < TileMap.mapHeightPx) {
          if (speedY < maxSpeed) {
            speedY += 2;
          }

          speedX = 0;
          bobTimer = 0;
        } else if (fireTimer == 0) {
          speedX = 0;
          speedY = 0;
        }

        if (MainCanvas.keyState[OptionsMenu.keyCodes[1]]) {
          BaseScreen.clearKeys();
          // The first press only sets inVehicle, without changing maxSpeed. Later presses spend
          // one gauge shot. An empty gauge starts a 50-tick invulnTimer that refills it.
          if (!inVehicle) {
            inVehicle = true;
          } else if (fireTimer == 0 && jumpTimer > 0) {
            cycleTimer = 2;
            fireTimer = 18;
            --jumpTimer;
            GameLists.effectList.addElement(new Effect(BaseScreen.cameraX + 20, BaseScreen.cameraY + BaseScreen.screenHeight - 40, 8, 1));
            if (jumpTimer <= 0) {
              invulnTimer = 50;
            }

            bobTimer = 0;
          }
        }
      }

      if (MainCanvas.keyState[OptionsMenu.keyCodes[5]]) {
        BaseScreen.clearKeys();
        inVehicle = !inVehicle;
        // This toggle also sets the speed cap, 7 in the vehicle and 13 outside. Entering the
        // vehicle jitters the position at random.
        maxSpeed = inVehicle ? 7 : 13;
        if (inVehicle) {
          posX += BaseScreen.randomInRange(-10, 11);
          posY += BaseScreen.randomInRange(-10, 11);
        }
      }
      
      if (cycleTimer > 0) {
        --cycleTimer;
      }
      
      // Recoil shake while the shot timer runs down
      if (fireTimer > 0) {
        // Starting from 18, the recoil adds -15 at 16 and 15, +8 from 14 to 8, -6 from 7 to 2,
        // then ±4. That nets -30 + 56 - 36 = -10 before the last kick, because movement input
        // cannot reset speedY meanwhile.
        if (fireTimer < 17) {
          if (fireTimer > 14) {
            speedY -= 15;
          } else if (fireTimer > 7) {
            speedY += 8;
          } else if (fireTimer > 1) {
            speedY -= 6;
          } else {
            speedY = BaseScreen.randomInRange(0, 2) == 0 ? 4 : -4;
          }
        }
        --fireTimer;
      } else if (GameScreen.phase == 1) {
        // The top margin is enforced only when no recoil runs and before moving, so recoil can
        // carry posY above it briefly.
        if (posY < 150) {
          posY = 150;
        }
      } else if (GameScreen.phase == 2) {
        if (posY < 60) {
          posY = 60;
        }
      }
      
      posX += speedX;
      posY += speedY;
      // Keeps the position at least 150 pixels (phase 1) or 60 pixels (phase 2) inside the map on
      // the remaining edges after moving.
      if (GameScreen.phase == 1) {
        if (posY > TileMap.mapHeightPx - 150)
        {
          posY = TileMap.mapHeightPx - 150;
        }
        if (posX < 150) {
          posX = 150;
        } else if (posX > TileMap.mapWidthPx - 150) {
          posX = TileMap.mapWidthPx - 150;
        }
      } else if (GameScreen.phase == 2) {
        if (posY > TileMap.mapHeightPx - 60) {
          posY = TileMap.mapHeightPx - 60;
        }
        if (posX < 60) {
          posX = 60;
        } else if (posX > TileMap.mapWidthPx - 60) {
          posX = TileMap.mapWidthPx - 60;
        }
      }
      
      if (invulnTimer > 0) {
        --invulnTimer;
        // Reaching 0 refills the gauge to 5 shots, which render draws 8 pixels each.
        if (invulnTimer == 0) {
          jumpTimer = 5;
        }
      }
    }
  }
}
