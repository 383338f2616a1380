/*
 * Runs a family of boss and scripted enemy sprites, each picked by its type number: update
 * advances one frame of behaviour and draw renders the sprite for that type. Each frame takes the
 * first entry of playerList as the hero and wakes a dormant boss once it scrolls into view. It
 * then runs a per-type state machine that switches between a movement phase, in which respawnTimer
 * counts down, and an attack phase that adds shots to shotList and visual objects to itemList.
 * Damage comes from checkHits. At zero health, die or fadeOut runs every frame, counting
 * chargeLevel up to 40 before the sprite is removed, loot is dropped, and the level may end or the
 * next section open.
 */
import javax.microedition.lcdui.Graphics;

public final class BossSprite extends Player3{

	/**
	 * Height the boss spawned at; types 1 and 5 bob within 20 px above or below it.
	 */
	private int homeY;
	
	/**
	 * Speed tables for type 2's scripted manoeuvre, both indexed by moveIndex: entries 0 and 1 are
	 * the opening dash (right at 4, or up at 4), and entries 2 to 5 trace a diamond of one-pixel
	 * diagonal steps.
	 */
	private int[] xSpeeds=new int[]{4,0,1,1,-1,-1},ySpeeds=new int[]{0,-4,-1,1,1,-1};
	
	/**
	 * Drift direction for type 4 in state 11, rerolled at random and doubled into speedX.
	 */
	private int swayDir=0;

	/**
	 * Frame counter for type 11's flight; values up to 1000 run the exit climb, and values above
	 * 1000 run the re-entry.
	 */
	int phaseTimer;
		
	/**
	 * Set on a type 5 frame that spawns shots and cleared at the start of each living frame; draw
	 * passes it to drawBackpack.
	 */
	private boolean fired=false;
	
	/**
	 * Volley counter: type 3 ends its burst after the fourth volley, while type 4 uses half of it
	 * as the spread of each shot pair and draws it through drawTorso.
	 */
	private int volleyCount;
	
	/**
	 * Counts frames while type 6 holds the shared flipping flag; the flag is cleared once this
	 * exceeds 2.
	 */
	private int flipTimer=0;
	
	int width;
	
	/**
	 * Gate for type 11's flight; it is only read here, so the sprite holds still until other code
	 * sets it.
	 */
	static boolean bossActive;
	
	/**
	 * Both tables hold the same three attack states, and a random index picks one of them.
	 */
	private int[] idleStates=new int[]{11,12,10},
		attackStates=new int[]{11,12,10}
	;
	
	/**
	 * These flags are static and so shared by every instance; type 6 raises and clears them.
	 */
	public static boolean flipping=false;
	
	public static boolean facingChanged=false;
	
	/**
	 * Facing recorded at the last switch into state 12, so facingChanged is raised only when type
	 * 6 has turned since then.
	 */
	public static int lastFacing=0;
	
	
	/**Creates a boss sprite
	 * 
	 * @param id the boss type
	 * @param x start x position
	 * @param y start y position, also kept as the home height
	 */
	public BossSprite(int id,int x,int y){
		// Every boss starts dormant, in state 2, facing 2; health 10 survives only for type
		// numbers the switch does not list.
		dormant=1;
		type=id;
		posX=x;
		homeY=y;
		posY=y;
		state=2;
		health=10;
		width=90;
		facing=2;
	
		switch(type){
			case 0:health=200;return;
			case 1:health=400;return;
			case 2:health=700;return;
			case 3:health=500;return;
			case 4:health=2400;return;
			case 5:health=700;return;
			case 6:health=1800;return;
			case 7:health=1400;return;
			case 8:health=1000;return;
			case 9:health=1000;return;
			// Type 11 has no return, so it falls through into case 10 and also gets health 1000.
			case 11:facing=2;
			case 10:health=1000;return;
		}			
	}
	
	
	/**
	 * Map y becomes screen y by adding posY to screenHeight minus mapHeightPx; type 10 passes posY
	 * unchanged, and type 11 adds a small random shake on both axes each frame.
	 */
	protected final void draw(Graphics g){
				

		switch(type){
			case 0:
				drawHead(g,posX,BaseScreen.screenHeight-TileMap.mapHeightPx+posY,hitFlash);				
				return;
			case 1:
				drawBadge(g,posX,BaseScreen.screenHeight-TileMap.mapHeightPx+posY,facing);				
				return;
			case 2:
				drawBody(g,posX,BaseScreen.screenHeight-TileMap.mapHeightPx+posY);				

				return;
			case 3:
				drawLegs(g,posX,BaseScreen.screenHeight-TileMap.mapHeightPx+posY,facing);				
				return;
			case 4:
				drawTorso(g,posX,BaseScreen.screenHeight-TileMap.mapHeightPx+posY,facing,volleyCount);				
				return;
			case 5:
				drawBackpack(g,posX,BaseScreen.screenHeight-TileMap.mapHeightPx+posY,fired,animFrame);				
				return;
			case 6:
				drawHands(g,posX,BaseScreen.screenHeight-TileMap.mapHeightPx+posY,facing);				
				return;
			case 7:
				drawHair(g,posX,BaseScreen.screenHeight-TileMap.mapHeightPx+posY,facing);				
				return;
			case 8:
				drawFeet(g,posX,BaseScreen.screenHeight-TileMap.mapHeightPx+posY,facing);				
				return;			
			case 9:
				drawShield(g,posX,BaseScreen.screenHeight-TileMap.mapHeightPx+posY,facing,0);
				return;				
				
			case 10:
				drawShield(g,posX,posY,facing,1);
				return;				
			case 11:
				int shakeX=posX+BaseScreen.randomInRange(-1,2);
				int shakeY=posY+BaseScreen.randomInRange(-1,2);
				g.drawRegion(SpriteLoader.planeImage,0,0,63,36,facing,shakeX-30,BaseScreen.screenHeight-TileMap.mapHeightPx+shakeY-36,0);
				// The smoke source row steps every two frames through four 13-pixel strips:
				// animFrame 5 gives 5/2=2, 2%4=2, source y 26; it sits 40 px left when facing 0,
				// otherwise 36 px right.
				g.drawRegion(SpriteLoader.smokeImage,0,(animFrame/2)%4*13,12,13,facing,shakeX+(facing==0?-40:36),BaseScreen.screenHeight-TileMap.mapHeightPx+shakeY-20,0);

		}
		
			
	}
		
	/**
	 * Runs one frame. Type 10 moves even with no player, but all other behaviour needs at least
	 * one entry in playerList, whose first element is cast to Player2 and used as the hero.
	 */
	protected final void update(){
		// Types 0 and 5 are left out here: type 0 copies the hero's frame while holding it, and
		// type 5 advances its own frame only in states 11 and 12.
		if(type!=0&&type!=5)animFrame++;
		if(type==10&&TileMap.panTimer<=0){
			speedX=facing==0?6:-6;
			posX+=speedX;
			// Leaves the list once posX is more than 50 px past 0 or screenWidth in its direction
			// of travel.
			if((facing==0&&posX>BaseScreen.screenWidth+50)||(facing==2&&posX<-50))
				GameLists.spriteList.removeElement(this);			
		}
		
		if(GameLists.playerList.size()>0){
			Player2 hero=(Player2)GameLists.playerList.elementAt(0);
			if(dormant==0){
		
				switch(type){
					
					case 0:
						// die runs every frame while health is negative, so removal comes after
						// about 40 frames of chargeLevel counting; health of exactly 0 does not
						// start it.
						if(health<0)die(0);
						if(invulnerable){
							//stuck to the hero until it is destroyed
							posX=hero.posX;
							posY=hero.posY;
							animFrame=hero.animFrame;
							hitFlash=hero.hitFlash;
							state=hero.state;
							health-=checkHits(posX,posY-20,35,30,1,true);
							// Once the death count reaches 40 while the hero is still held, the
							// hold ends and the hero's health is zeroed by subtracting it from
							// itself.
							if(chargeLevel>=40){
								invulnerable=false;
								hero.health-=hero.health;
							}
							
						}else if(health>0){
							// The grab needs the hero within 20 px horizontally, in state 4, with
							// posY minus hero.posY under 16.
							if(abs(hero.posX-posX)<=20&&hero.state==4&&posY-hero.posY<16){
								invulnerable=true;
								// Snaps the boss to a 20-pixel row, e.g. posY 57 becomes 40,
								// before pinning the hero under it.
								posY=(posY/20)*20;
								hero.posX=posX;
								hero.speedX=0;
								hero.facing=0;
							}
						}
						break;
					case 1:
						if(health>0){
							
							cycleTimer++;	
							
							// Closes a fifteenth of the gap each frame: a hero 90 px to the left
							// gives speedX -6, and gaps under 15 px give 0.
							speedX=-(posX-hero.posX)/15;
							// The screen offset is on both sides and cancels, so this keeps posY
							// within 20 px of homeY, rerolling a small vertical step at random
							// while inside that band.
							if(BaseScreen.screenHeight-TileMap.mapHeightPx+posY<BaseScreen.screenHeight-TileMap.mapHeightPx+homeY-20)
								speedY=2;
							else if(BaseScreen.screenHeight-TileMap.mapHeightPx+posY>BaseScreen.screenHeight-TileMap.mapHeightPx+homeY+20)
								speedY=-2;
							else if(BaseScreen.randomInRange(0,8)==0)speedY=BaseScreen.randomInRange(-1,2);
							// The 30 px dead band stops the facing from flickering while the hero
							// is right below.
							if(facing==0&&posX-hero.posX>30)
								facing=2;
							else if(facing==2&&hero.posX-posX>30)
								facing=0;
							
							// Three shots per 51-frame cycle, each 13 px further back: when facing
							// 0, frames 30, 34 and 38 give remainders 0, 1 and 2, so offsets of
							// 20, 7 and -6.
							if(cycleTimer==30||cycleTimer==34||cycleTimer==38)
								GameLists.shotList.addElement(new Sprite(10,0,posX+(facing==0?20-cycleTimer%3*13:-20+cycleTimer%3*13),posY,0,facing));
							health-=checkHits(posX,posY-20,30,20,1,false);
							if(cycleTimer>50)cycleTimer=0;
							posX+=speedX;
							posY+=speedY;
						}else{
							health=0;
							state=9;
							die(1);
							posX+=speedX;
							posY+=speedY;
						}

						break;
					case 2:
						if(health>0){
							// While respawnTimer runs, the boss flies a fixed path and takes no
							// hits, since checkHits below runs only at zero.
							if(respawnTimer>0){
								respawnTimer--;
								speedX=xSpeeds[moveIndex];
								speedY=ySpeeds[moveIndex];
								// The timer starts at 90, so at 60, 40, 20 and 0 the index steps:
								// from 0 or 1 it jumps to 2, then moves on to 3, 4 and 5.
								if(respawnTimer%20==0&&respawnTimer<70){
									if(moveIndex>1)moveIndex++;
									else moveIndex=2;
								}
							}
							else{
								cycleTimer++;
								// After 110 attack frames a new manoeuvre starts; moveIndex is
								// picked from the state just finished, before the new attack state
								// is rolled.
								if(cycleTimer>110){
									cycleTimer=0;
									respawnTimer=90;	
									if(state==11)moveIndex=1;
									else moveIndex=0;
									if(BaseScreen.randomInRange(0,2)==0)
										state=11;
									else 
										state=12;
								}
								if(state==11){
									// State 11 first matches the hero's height, compared against
									// posY-25, at 4 px per frame while drifting right, then closes
									// to within 150 px.
									if(abs(hero.posY-(posY-25))>=25){
										speedY=hero.posY-(posY-25)>0?4:-4;
										speedX=3;								
									}else{
										if(posX-hero.posX>150){
											speedX=-3;	
											speedY=0;
										}else{
											speedX=0;	
											speedY=0;
										}
									}
									
									// After frame 50, two shots fire on consecutive frames in each
									// 20-frame step, e.g. 60 and 61, 80 and 81, 100 and 101.
									if(cycleTimer>50&&(cycleTimer%20==0||cycleTimer%20==1)){
										GameLists.shotList.addElement(new Sprite(12,0,posX-46,posY-34,0,2));
										GameLists.itemList.addElement(new GameObject(3,posX-52,posY-36,2,0));
									}
									
								}else if(state==12){
									// State 12 holds 150 to 160 px above the hero, climbing only
									// while the hero is in none of the listed states.
									if(hero.posY-posY>160)
										speedY=2;
									else if(hero.posY-posY<150&&(hero.state!=5&&hero.state!=4&&hero.state!=9&&hero.state!=23&&hero.state!=22&&hero.state!=24)){
										speedY=-4;
										speedX=-1;
									}
									else speedY=0;
									if(abs(posX-hero.posX)>10)
										speedX=posX>hero.posX?-(3+abs(posX-hero.posX)/30):3+abs(posX-hero.posX)/30;
									else speedX=0;
									if(cycleTimer>50)GameLists.shotList.addElement(new Sprite(11,0,posX+speedX,posY+5,6,2));
								
								}

								
							}
							posX+=speedX;
							posY+=speedY;
							if(respawnTimer==0)health-=checkHits(posX,posY,30,50,1,false);
							// Clamping to 0 sends the next frame into the death branch.
							if(health<=0)health=0;
						}else{
							health=0;
							die(1);

						}
						break;
					case 3:
						checkTerrain();
						if(health>0){
							// Speeds follow the state: 4 drops at 5, 2 walks left and 3 walks
							// right at 4 with a trail behind it every fourth frame, and any other
							// state stands still.
							if(state==4){
								speedY=5;
								speedX=0;
							}else if(state==2){
								facing=2;
								speedX=-4;
								speedY=0;
								if(animFrame%4==0)GameLists.itemList.addElement(new GameObject(19,posX+30,posY,facing,0));
								
							}else if(state==3){
								facing=0;
								speedX=4;
								speedY=0;
								if(animFrame%4==0)GameLists.itemList.addElement(new GameObject(19,posX-45,posY,facing,0));
							}else {speedX=0;speedY=0;}
							posX+=speedX;
							posY+=speedY;
							health-=checkHits(posX,posY-34,25,25,1,false);
							if(respawnTimer>0){
								respawnTimer--;
								
								// During the cooldown the walk direction is rerolled every 15
								// frames.
								if(respawnTimer%15==0){
									if(BaseScreen.randomInRange(0,2)==0)
										state=2;
									else 
										state=3;
								}
							}else{
								if(state==11){
									// With cycleTimer starting at 0, volleys come at frames 0, 25,
									// 50 and 75; the fourth makes volleyCount 4, which ends the
									// burst with a 60-frame cooldown.
									if(cycleTimer%25==0){
										GameLists.shotList.addElement(new Sprite(7,0,posX+(facing==0?26:-26),posY-35,7,facing));
										GameLists.itemList.addElement(new GameObject(3,posX+(facing==0?30:-42),posY-37,6,0));
										volleyCount++;
									}
									if(volleyCount>3){
										volleyCount=0;
										cycleTimer=0;
										respawnTimer=60;
									}
									
									cycleTimer++;
								}
								if(posX-hero.posX>10)
									facing=2;
								else if(posX-hero.posX<-10)
									facing=0;
								// The state is chosen after the firing block, so a switch to 11
								// starts shooting on the next frame; state 4 is left untouched
								// here.
								if(state!=4){
									if(abs(posX-hero.posX)<=150)
										state=11;
									else if(posX<hero.posX)
										state=3;
									else state=2;
								}
								if(health<=0)health=0;
							}
						}else{
							health=0;
							die(0);

						}
						break;
					case 4:
						if(health>0){
							if(state==2){
								speedX=-3;
								speedY=0;
								if(animFrame%4==0){
									GameLists.itemList.addElement(new GameObject(19,posX+30,posY-5,2,0));
									GameLists.itemList.addElement(new GameObject(19,posX-65,posY-5,0,0));
								}
							}else if(state==3){
								speedX=3;
								speedY=0;
								if(animFrame%4==0){
									GameLists.itemList.addElement(new GameObject(19,posX+40,posY-5,2,0));
									GameLists.itemList.addElement(new GameObject(19,posX-50,posY-5,0,0));
								}
							}else{
								speedY=0;
								speedX=0;
								if(state==11){
									if(BaseScreen.randomInRange(0,10)==0)swayDir=BaseScreen.randomInRange(-1,2);
									speedX=2*swayDir;
								}
							}
							posX+=speedX;
							posY+=speedY;
							
							// A non-negative respawnTimer is the walking phase; a walk turns back
							// once it is more than 150 px past the hero or outside the camera's
							// view.
							if(respawnTimer>=0){
								respawnTimer--;
								if(state!=2&&state!=3){
									if(BaseScreen.randomInRange(0,2)==0)
										state=2;
									else 
										state=3;
								}else{
									if(state==3){
										if(posX-hero.posX>150||posX>BaseScreen.cameraX+BaseScreen.screenWidth)
											state=2;	
									}else if(hero.posX-posX>150||posX<BaseScreen.cameraX)
										state=3;
								}
								// When the walk ends, a hero within 35 px may trigger state 10 on
								// a coin flip, otherwise a random pick from idleStates; only the
								// second branch sets -2, but both leave the timer negative.
								if(respawnTimer<0){
									if(abs(posX-hero.posX)<=35&&BaseScreen.randomInRange(0,2)==0)state=10;
									else {
										state=idleStates[BaseScreen.randomInRange(0,2)];
										respawnTimer=-2;
									}
								}
								
							}else{
								if(state==11){
									// A pair fires every 5 frames with a spread of volleyCount/2,
									// running 0, 0, 1, 1 and up to 6; after the 14th pair
									// volleyCount is 14, and 14/2=7>6 ends the burst with 30
									// frames of walking.
									if(cycleTimer%5==0){
										for(int i=0;i<2;i++){
											GameLists.shotList.addElement(new Sprite(13,0,posX+(i==0?24:-32),posY-70,i==0?volleyCount/2:-volleyCount/2,0));
											GameLists.itemList.addElement(new GameObject(0,posX+(i==0?18+volleyCount/2:-40-volleyCount/2),posY-90,6,0));
										}
										volleyCount++;
										
										if(volleyCount/2>6){
											volleyCount=0;
											respawnTimer=30;
											cycleTimer=0;
										}
									}
									cycleTimer++;
								}else if(state==12){
									// States 12 and 10 each fire once at frame 20 and return to
									// walking after frame 30.
									if(cycleTimer==20){
										GameLists.shotList.addElement(new Sprite(14,-1,posX,posY-60,0,0));
										GameLists.itemList.addElement(new GameObject(15,posX,posY-64,0,0));
									}
									cycleTimer++;
									if(cycleTimer>30){
										cycleTimer=0;
										respawnTimer=30;
									}
									
								}else if(state==10){
									if(cycleTimer==20)
										GameLists.shotList.addElement(new Sprite(16,0,posX,posY-60,0,0));
									cycleTimer++;
									if(cycleTimer>30){
										cycleTimer=0;
										respawnTimer=30;
									}
									
								}
							}
							health-=checkHits(posX+2,posY-40,20,20,1,false);
						}else{
							health=0;
							die(0);

						}
						break;
					case 5:
						if(health>0){
							fired=false;
							// Type 5 closes an eighth of the gap per frame: a 40 px gap gives
							// speedX 5.
							speedX=-(posX-hero.posX)/8;
							if(respawnTimer>=0){
								respawnTimer--;
								// While respawnTimer counts down, state 11 may start at random and
								// then pins posX to the hero; with 3 frames left the state becomes
								// 12, and once the timer is negative it becomes 0 so firing can
								// begin.
								if(state!=11){
									if(BaseScreen.randomInRange(0,15)==0)state=11;
								}
								if(respawnTimer<0){
									respawnTimer=-2;
									state=0;
									animFrame=0;	
								}
								if(respawnTimer==3){
									state=12;
									animFrame=0;
								}
								if(state==11||state==12){
									animFrame++;
								}
								if(state==11){
									posX=hero.posX;																
								}

							}
							// Outside state 11 the walk state follows speedX; a reversal passes
							// through state 0 for one frame, since state 2 with speedX>0 becomes 0
							// rather than 3.
							if(state!=11){
								if(speedX>0){
									if(state==2)state=0;
									else state=3;
								}else if(speedX<0){
									if(state==3)state=0;
									else state=2;
								}else if(respawnTimer<0)state=0;
									
								if(state==0&&respawnTimer<0){
									cycleTimer++;
									// After frame 10 a pair of shots fires every 4 frames in
									// opposite directions, at frames 12, 16 and on up to 40,
									// followed by 50 frames of cooldown.
									if(cycleTimer>10&&cycleTimer%4==0){
										for(int i=0;i<2;i++){
											GameLists.shotList.addElement(new Sprite(17,0,posX+(i==0?-33:33),posY-2,i==0?1:-1,0));
											fired=true;	
										}
										
									}
										
									if(cycleTimer>40){
										respawnTimer=50;
										cycleTimer=0;
									}
									
								}
									
								if(BaseScreen.screenHeight-TileMap.mapHeightPx+posY<BaseScreen.screenHeight-TileMap.mapHeightPx+homeY-20)
									speedY=2;
								else if(BaseScreen.screenHeight-TileMap.mapHeightPx+posY>BaseScreen.screenHeight-TileMap.mapHeightPx+homeY+20)
									speedY=-2;
								else if(BaseScreen.randomInRange(0,8)==0)speedY=BaseScreen.randomInRange(-1,2);
								posX+=speedX;
								posY+=speedY;
								// Hits are taken only outside state 11.
								health-=checkHits(posX,posY,20,20,1,false);
							}
							
						}else{
							health=0;
							state=9;
							die(1);
							posX+=speedX;
							posY+=speedY;

						}
						break;
					case 6:
						if(health>0){
							// flipping and facingChanged are shared statics; this boss clears each
							// one after it has stayed raised for three frames of its counters.
							if(flipping){
								flipTimer++;
								if(flipTimer>2){
									flipTimer=0;flipping=false;
								}
							}
							if(facingChanged){
								invulnTimer++;
								if(invulnTimer>2){
									invulnTimer=0;
									facingChanged=false;
								}
							}
							// A negative timer in a non-attack state picks an attack at once.
							if(state!=11&&state!=12&&state!=10&&respawnTimer<0){
								state=attackStates[BaseScreen.randomInRange(0,3)];

								cycleTimer=0;
							}
							if(respawnTimer>=0){
								// The boss walks at 4 toward a hero more than 140 px away;
								// otherwise the timer counts down, and speed is cut only within
								// 130 px, so a walk continues between 130 and 140.
								if(posX-hero.posX>140&&state!=2){
									state=2;
									speedX=-4;
								}
								else if(hero.posX-posX>140&&state!=3){
									state=3;
									speedX=4;
								}else {
									if(abs(hero.posX-posX)<=130)speedX=0;
									respawnTimer--;
								}
								if(respawnTimer<0){
									respawnTimer=-2;
									cycleTimer=0;
									speedX=0;
									int curState=state;
									// Within 30 px the thrust attack 12 is forced, otherwise an
									// attack is picked at random; entering 10 raises flipping, and
									// entering 12 after a turn raises facingChanged.
									if(abs(posX-hero.posX)<=30)
										state=12;
									else 
										state=attackStates[BaseScreen.randomInRange(0,3)];
									
									if(state==10&&curState!=10)
										flipping=true;
									else if(state==12&&lastFacing!=facing){
										lastFacing=facing;
										facingChanged=true;
									}
									
										
								}
								// The 20 px dead band turns the boss toward the hero and raises
								// flipping on each turn.
								if(facing==0&&posX-hero.posX>20){
									facing=2;
									flipping=true;
								}else if(facing==2&&hero.posX-posX>20){
									facing=0;
									flipping=true;
								}
									
							}else{
								if(state==11){
									// Shots come three per 20-frame window, at steps 10, 11 and
									// 12, each 4 px lower: (cycleTimer%20-10)<<2 gives 0, 4 and 8.
									if(cycleTimer>19&&cycleTimer%20<13&&cycleTimer%20>9){
										GameLists.shotList.addElement(new Sprite(12,0,posX+(facing==2?-22:80),posY-42+((cycleTimer%20-10)<<2),1,facing));
										GameLists.itemList.addElement(new GameObject(0,posX+(facing==2?-50:60),posY-55,facing,0));
									}
									if(cycleTimer>60)respawnTimer=20;
								}else if(state==12){
									// The lunge moves screenWidth/16 per frame, 7 frames out (20
									// to 26) and then 9 frames back (27 to 35); with screenWidth
									// 240 that is 15 px per frame.
									if(cycleTimer>19&&cycleTimer<27){
										speedX=facing==2?-BaseScreen.screenWidth/16:BaseScreen.screenWidth/16;	
										GameLists.itemList.addElement(new GameObject(18,posX+(facing==0?44:-12),posY-10,0,-1));
									}
									else if(cycleTimer>26&&cycleTimer<36){
										speedX=facing==2?BaseScreen.screenWidth/16:-BaseScreen.screenWidth/16;	
										GameLists.itemList.addElement(new GameObject(18,posX+(facing==0?44:-12),posY-10,0,-1));
									}else {
										speedX=0;
										if(cycleTimer>40)respawnTimer=20;
										
									}
									GameLists.itemList.addElement(new GameObject(18,posX+(facing==0?54:-22),posY-35,0,-1));

									// Adds 20 effects per frame around two points in front of the
									// hands.
									for(int i=0;i<10;i++){	
										GameLists.effectList.addElement(new Effect(posX+(facing==0?44:-12)+BaseScreen.randomInRange(-2,3),posY-37+BaseScreen.randomInRange(-2,3),4,0));
										GameLists.effectList.addElement(new Effect(posX+(facing==0?44:-12)+BaseScreen.randomInRange(-2,3),posY-49+BaseScreen.randomInRange(-2,3),4,0));
									}
								}else if(state==10){
									if(cycleTimer==30||cycleTimer==50){
										GameLists.shotList.addElement(new Sprite(18,0,posX+(facing==2?-18:30),posY-35,0,facing));
									}
									// After frame 60 the approach phase resumes for 20 frames and
									// flipping is raised.
									if(cycleTimer>60){
										respawnTimer=20;
										
										flipping=true;
									}
								}
								
								
							}
							cycleTimer++;
							health-=checkHits(posX,posY-35,15,25,1,false);
							checkTerrain();
						}else fadeOut();
						posX+=speedX;
						break;
					case 7:
						if(health>0){
							
							if(state!=11&&state!=12&&state!=10&&respawnTimer<0){
								state=attackStates[BaseScreen.randomInRange(0,3)];
								
								cycleTimer=0;
							}
							
							if(respawnTimer>=0){			
								if(posX-hero.posX>140&&state!=2){
									state=2;
									speedX=-4;
								}
								else if(hero.posX-posX>140&&state!=3){
									state=3;
									speedX=4;
								}else {
									// Unlike type 6, stopping within 130 px also sets state 0.
									if(abs(hero.posX-posX)<=130){
										speedX=0;	
										state=0;
									}
									respawnTimer--;
								}
								if(respawnTimer<0){
									if(abs(hero.posX-posX)<=20)
										state=12;
									else state=attackStates[BaseScreen.randomInRange(0,3)];
									
									speedX=0;
									cycleTimer=0;						
								}
								if(posX-hero.posX>20&&facing==0)
									facing=2;
								else if(facing==2&&hero.posX-posX>20)
									facing=0;
									
							}
							else {
								
								if(state==10){											
									// Fires at frames 20 and 40, two shots each time, at 50 and 41
									// px above posY.
									if(cycleTimer>15&&cycleTimer%20==0){
										GameLists.shotList.addElement(new Sprite(19,0,posX+(facing==0?32:-34),posY-50,1,facing));
										GameLists.shotList.addElement(new Sprite(19,0,posX+(facing==0?32:-34),posY-41,0,facing));																	
										GameLists.itemList.addElement(new GameObject(0,posX+(facing==0?32:-60),posY-65,facing,0));
										GameLists.itemList.addElement(new GameObject(0,posX+(facing==0?32:-60),posY-55,facing,0));
									}
									if(cycleTimer>49)
										respawnTimer=30;									
								}else if(state==11){
									if(cycleTimer==25||cycleTimer==40){
										GameLists.shotList.addElement(new Sprite(20,0,posX+(facing==0?42:-44),posY-34,2,facing));
										GameLists.itemList.addElement(new GameObject(0,posX+(facing==0?42:-64),posY-55,facing,0));
										GameLists.itemList.addElement(new GameObject(0,posX+(facing==0?42:-64),posY-45,facing,0));
									}
									if(cycleTimer>49)
										respawnTimer=30;									
								}else if(state==12){	
									// The charge adds a trail during frames 10 to 19, fires a shot
									// at 19, and from frame 21 runs the boss at 5 per frame until
									// frame 35.
									if(cycleTimer<20&&cycleTimer>9)
										GameLists.itemList.addElement(new GameObject(18,posX+(facing==0?-25:20),posY-20,1,-1));
									else if(cycleTimer>20){
										speedX=facing==0?5:-5;	
										GameLists.itemList.addElement(new GameObject(18,posX+speedX+(facing==0?28:-28),posY-40,1,-1));
									}
									if(cycleTimer==19){
										GameLists.itemList.addElement(new GameObject(18,posX,posY-20,1,-1));
										GameLists.itemList.addElement(new GameObject(18,posX+(facing==0?15:-15),posY-20,1,-1));
										GameLists.shotList.addElement(new Sprite(21,0,posX+(facing==0?-25:20),posY-20,0,facing));
									}
									if(cycleTimer>35)respawnTimer=30;
								}
								cycleTimer++;
							}
							health-=checkHits(posX,posY-30,13,26,1,false);	
							
						}else fadeOut();
						if(animFrame>1000)animFrame=0;
						posX+=speedX;
						break;						
						
					case 8:
						if(health>0){
							if(state!=11&&state!=12&&state!=10&&respawnTimer<0){
								state=attackStates[BaseScreen.randomInRange(0,3)];
								cycleTimer=0;
							}
							if(respawnTimer>=0){
								if(posX-hero.posX>140&&state!=2){
									state=2;
									speedX=-4;
								}
								else if(hero.posX-posX>140&&state!=3){
									state=3;
									speedX=4;
								}else {
									if(abs(hero.posX-posX)<=130){
										speedX=0;	
										state=0;
									}
									respawnTimer--;
								}
								if(respawnTimer<0){
									
									if(abs(hero.posX-posX)<=20)
										state=12;
									else state=attackStates[BaseScreen.randomInRange(0,3)];		
									speedX=0;
									cycleTimer=0;
									
								}

								
								if(posX-hero.posX>20&&facing==0)
									facing=2;
								else if(facing==2&&hero.posX-posX>20)
									facing=0;
									
							}else {
								
								if(state==10){												
									if(cycleTimer>15&&cycleTimer%20==0){
										GameLists.shotList.addElement(new Sprite(22,0,posX+(facing==0?15:-20),posY-33,0,facing));
										GameLists.itemList.addElement(new GameObject(0,posX+(facing==0?15:-35),posY-50,facing,0));
									}
									if(cycleTimer>49)respawnTimer=30;
									
								}else if(state==11){
									if(cycleTimer==25||cycleTimer==40){
										GameLists.shotList.addElement(new Sprite(3,0,posX+(facing==0?30:-50),posY-23,0,facing));
										GameLists.itemList.addElement(new GameObject(0,posX+(facing==0?35:-60),posY-35,facing,0));
									}
									if(cycleTimer>49)respawnTimer=30;
									
								}else if(state==12){
									GameLists.itemList.addElement(new GameObject(18,(posX+(facing==0?20:-39)),posY-15,2,-1));
									// The charge runs at 7 per frame from frame 6 and ends after
									// frame 20.
									if(cycleTimer>5)speedX=facing==0?7:-7;
									if(cycleTimer>20)respawnTimer=30;
								}
								cycleTimer++;
							}
							// The hitbox is shifted 20 px toward the facing side.
							health-=checkHits((posX+(facing==0?20:-20)),posY-15,13,20,1,false);	
							posX+=speedX;
							
						}else{
							die(0);
						}
						break;
					case 9:
						if(TileMap.panTimer<=0){
							speedX=facing==0?6:-6;
							posX+=speedX;
							// Fires one shot every 14 frames, when animFrame%14 is 12.
							if(animFrame%14==12)
								GameLists.shotList.addElement(new Sprite(10,0,posX+(facing==0?20:-20),posY,0,facing));
							
							// Removal here compares posX against the camera's view, 50 px beyond
							// either edge.
							if((facing==0&&posX>BaseScreen.cameraX+BaseScreen.screenWidth+50)||(facing==2&&posX<BaseScreen.cameraX-50))
								GameLists.spriteList.removeElement(this);
						}
						break;
					case 11:
						//scripted flight; leaving the screen on the right starts the next stage
						if(bossActive){
							phaseTimer++;
							// Frames above 1000 run the re-entry: until 1050 the boss climbs to a
							// height tied to cameraY and drifts left to cameraX+30, at 1050 it
							// stops facing right, and afterwards it moves right until it reaches
							// the horizontal screen centre.
							if(phaseTimer>1000){
								if(phaseTimer<1050){
									if(posY>TileMap.mapHeightPx-BaseScreen.centerY+BaseScreen.cameraY)
										speedY=-3;
									else speedY=0;
									if(posX>BaseScreen.cameraX+30)speedX=-2;
								}else if(phaseTimer==1050){
									facing=0;
									speedX=0;
									speedY=0;
									
								}else{
									if(posX<BaseScreen.cameraX+BaseScreen.centerX)speedX=2;
									else speedX=0;
								}
							}else{
	
								// Up to frame 1000 the boss rises at 3 until frame 30, turns right
								// at 30, then climbs at 1 while moving right at 4.
								if(phaseTimer<30)speedY=-3;
								else if(phaseTimer==30)facing=0;
								else {
									speedY=-1;
									speedX=4;
								}
								// Passing 40 px beyond the right edge starts the next stage: the
								// level is reloaded, the camera and hero are reset, and phaseTimer
								// returns to 0 so the flight restarts from the rise.
								if(posX>BaseScreen.cameraX+BaseScreen.screenWidth+40){
									clearEntityList(6);
									GameScreen.stage++;
									TileMap.loadLevel();
									BaseScreen.cameraX=0;
									BaseScreen.cameraY=0;
									GameScreen.maxScroll=0;
									hero.posX=0;
									hero.stepCount=0;
									phaseTimer=0;									
									facing=2;
								}
							}
							posX+=speedX;
							posY+=speedY;
						}
						break;
				}
			}else{
				// A dormant boss wakes within 30 px of the view's right edge once any pan has
				// finished and enters state 12; type 2 starts with no manoeuvre pending.
				if(posX<BaseScreen.cameraX+BaseScreen.screenWidth+30&&TileMap.panTimer<=0){
					dormant=0;
					if(type==2)respawnTimer=0;
					state=12;
				}
			}
			
		}
		
		// Low health adds random dust, including while dead.
		if(health<100)spawnDust(20,10,20,8);
	}

	/**
	 * Called every frame while dead: chargeLevel counts the frames of the death sequence, an item
	 * drops every fifth count, and mode 1 replaces the speeds with a drift to the right and a
	 * random fall.
	 */
	private void die(int mode){

		if(mode==1){
			speedX=2;
			speedY=BaseScreen.randomInRange(2,5);
			posX+=BaseScreen.randomInRange(-2,3);	
		}
		spawnDust(20,10,20,8);
		if(chargeLevel%5==0)
				GameLists.itemList.addElement(new GameObject(2,posX+BaseScreen.randomInRange(-30,30),posY+BaseScreen.randomInRange(-40,10),facing,0));
		
		// On reaching 40 the sprite is removed, leaving a random number of type 13 items from
		// randomInRange(8,12) plus one type 12 item.
		if(chargeLevel>=40){
		
			GameLists.spriteList.removeElement(this);
			
			int items=BaseScreen.randomInRange(8,12);
			for(int i=0;i<items;i++){
				GameLists.itemList.addElement(new GameObject(13,posX,posY,0,0));
			}
			GameLists.itemList.addElement(new GameObject(12,posX,posY,0,0));
	
			boolean killAll=false;
			
			// Only some bosses end their level, and only on their own stage; e.g. type 4 does so
			// on stage 8 and type 8 on stage 4.
			switch(type){
				case 1:
					if(GameScreen.stage==1)killAll=true;
					break;
				case 2:
					if(GameScreen.stage==2)killAll=true;
					break;
				case 3:
					if(GameScreen.stage==3)killAll=true;					
					break;
				case 4:
					if(GameScreen.stage==8)killAll=true;					
					break;
				case 5:
					if(GameScreen.stage==5)killAll=true;					
					break;
				case 8:
					if(GameScreen.stage==4)killAll=true;									
					break;
			
			}
			
			if(killAll){
				
				GameScreen.levelDone=true;
				
				for(int i=0;i<GameLists.monsterList.size();i++){
					Monster actor=(Monster)GameLists.monsterList.elementAt(i);
					actor.health=0;
				}	
			}
			
			// In side-scrolling mode the next section opens only when no monster and no boss
			// sprite other than types 0 and 9 remains left of the current barrier; this sprite was
			// removed above, so it cannot block itself. Each spriteList element is cast to
			// BossSprite, so the list must hold only those.
			if(GameScreen.sideScroll){
				
				for(int i=0;i<GameLists.monsterList.size();i++){
					Monster actor=(Monster)GameLists.monsterList.elementAt(i);
					if(actor.posX<TileMap.barrierXs[GameScreen.sectionIndex])return;
				}
				for(int i=0;i<GameLists.spriteList.size();i++){
					BossSprite actor=(BossSprite)GameLists.spriteList.elementAt(i);	
					if(actor.posX<TileMap.barrierXs[GameScreen.sectionIndex]&&actor.type!=0&&actor.type!=9)return;
				}
				GameScreen.sectionIndex++;
			}	
		}else chargeLevel++;
	}
	

	
	/**
	 * Spawns a dust object when randomInRange(0,prob) returns 0, placed up to 20 px to either side
	 * and dy above posY, moved up to hy either way, and facing 0 or 2 at random.
	 */
	private void spawnDust(int radius,int hy,int dy,int prob){
		if(BaseScreen.randomInRange(0,prob)==0)GameLists.itemList.addElement(new GameObject(16,posX+BaseScreen.randomInRange(-20,20),(posY-dy+BaseScreen.randomInRange(-hy,hy)),BaseScreen.randomInRange(0,2)==0?0:2,0));		
	}
	
	/**
	 * Death sequence for types 6 and 7: each call raises chargeLevel and swings speedX between 2
	 * and -2 every five counts (1 to 4 give 2, 5 to 9 give -2). Once the count passes 40, the
	 * sprite is removed, loot drops, and the level always ends with every monster's health set to
	 * zero.
	 */
	private void fadeOut(){
		
		state=9;
		chargeLevel++;
		speedX=chargeLevel%10<5?2:-2;
		facing=BaseScreen.randomInRange(0,2)==0?0:2;
		spawnDust(20,25,25,12);
		if(chargeLevel%5==0)
				GameLists.itemList.addElement(new GameObject(2,posX+BaseScreen.randomInRange(-20,20),posY-25+BaseScreen.randomInRange(-20,20),facing,-1));
		
		if(chargeLevel>40){
		
			GameLists.spriteList.removeElement(this);
			
			int items=BaseScreen.randomInRange(8,12);
			for(int i=0;i<items;i++){
				GameLists.itemList.addElement(new GameObject(13,posX,posY,0,0));
			}
			GameLists.itemList.addElement(new GameObject(12,posX,posY,0,0));
	
			GameScreen.levelDone=true;
			for(int i=0;i<GameLists.monsterList.size();i++){
				Monster actor=(Monster)GameLists.monsterList.elementAt(i);
				actor.health=0;
			}	

		}
	}
	
}
