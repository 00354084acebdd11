/*
 * Runs a lane-crossing game on a full-screen canvas: the player climbs past road lanes with cars,
 * rows of ants and a river crossed on moving logs, to fill three goal slots at the top. All
 * mutable state sits in the shared save object. Key and pointer handlers move the player and check
 * hits on the event thread. Meanwhile run(), on a thread started by the constructor, advances
 * cars, ants, logs and the clock, and steps a phase number through play, life loss, stage clear
 * and end screens. World y grows downward from the goal row at 0, and toScreenY turns it into
 * screen y through save.scrollY.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FrogCanvas extends FullCanvas implements Runnable {
   /**
    * Read once while the object is built, and all screen sums below use these two sizes, so a
    * later size change is not seen.
    */
   int canvasWidth = getWidth();
   int canvasHeight = getHeight();
   /**
    * Seconds per stage, indexed by stage-1; run() counts save.secondsLeft down from this value and
    * drawBackground scales the timer bar against it.
    */
   final int[] stageTimes={600,600,600};
   /**
    * World y that toScreenY subtracts; together with save.scrollY it fixes which part of the world
    * is on screen.
    */
   final int groundY=436;
   final int carStep=8;
   final int playerHeight=23;
   final int playerWidth=11;
   final int carHitWidth=41;
   final int bandHeight=20;
   final int startY=0;
   final int laneHeight=23;
   final int grassTopY=22+71;
   final int riverBottomY=116;
   final int midY=139;
   final int roadTopY=188;
   final int roadHeight=188+23;
   final int bottomGrassY=397;
   /**
    * Two starting x values per row, one for each copy; newGame seeds all seven car rows and the
    * first four log rows from this table.
    */
   final int[][] initialLogs={{10,-50},{120,50},{80,0},{10,120},{10,-50},{10,-50},{50,10}};
   final int[][] initialAnts={
         {5,70},{70,130},{45,110},{40,120},{45,110},{40,120}
   };
   /**
    * World y of each road lane, 30 apart; even indexes move right and odd ones move left in
    * moveCars, and drawCars picks the image to match.
    */
   final int[] carRows={195,225,255,285,315,345,375};
   /**
    * World y of the four log rows, all inside the band that isOnRiver tests.
    */
   final int[] logRows={27,49,71,93};
   final int startStage=1;
   final int treeRowY=405;
   final int treeX2=200;
   final int antOffset=27;
   final int logOffset=26;
   final int slotSpacing=34;
   final int logWidth=25;
   final int timeTick=3;
   final int laneStep=3;
   final int hitMargin=10;
   final int carCount=7;
   /**
    * World y of the ant rows: row 0 sits in the bottom grass near the start, and rows 1 to 3 lie
    * between the river and the road.
    */
   final int[] antRows={402,121,145,169};
   Image carRightImage;
   Image carLeftImage;
   Image treeImage;
   Image grassImage1;
   Image grassImage2;
   Image grassImage3;
   Image goalImage;
   Image dogImage;
   Image boneImage;
   Image woodImage;
   Image waterImages[]=new Image[2];
   Image dogDeathImages[]=new Image[4];
   Image dogWaterImages[]=new Image[2];
   Image antLeftImages[]=new Image[2];
   Image antRightImages[]=new Image[2];
   Image boardImage;
   Image crossImage;
   bdog game;
   /**
    * Holds every value that outlives a pause: positions, phase, stage, lives, score and clock.
    * Handlers on the event thread and run() on the game thread both write it.
    */
   GameSave save;
   /**
    * Time at which the last whole second was counted; run() advances it by 1000 for each counted
    * second and showNotify resets it.
    */
   long lastTickTime=System.currentTimeMillis();
   Thread gameThread;
   /**
    * Set when play stops, so that while exiting is true run() saves the score and refreshes the
    * menu once.
    */
   boolean pendingReset=false;
   /**
    * Makes paint draw the Pause label; resetPositions sets it and drawMessage clears it.
    */
   boolean paused=true;
   long lastLightTime=0;
   /**
    * Cycles from 0 to 3 in drawBackground, and sprites use animFrame%2 to switch between two
    * frames.
    */
   int animFrame=0;
   long lastAnimTime=System.currentTimeMillis();
   /**
    * Puts the player back on the start row with the view scrolled to the bottom, and restarts the
    * ants; cars, logs, slots, clock and score stay as they are. On a 320-pixel screen the player
    * then draws at screen y 405-436+320 = 289.
    */
   void resetPositions(){
      save.scrollY=canvasHeight;
      save.playerX=canvasWidth/2;
      save.playerY=treeRowY;
      paused=true;
      for(int i=0;i<4;i++) for(int j=0;j<2;j++) save.antX[i][j]=initialAnts[i][j];
   }
   /**
    * Halts run()'s phase logic without ending the game, and pendingReset makes run() store the
    * save once. A second call while already exiting does nothing.
    */
   void pauseGame(){
      if(!save.exiting){
         pendingReset=true;
         save.exiting=true;
      }
   }
   /**
    * Works like pauseGame but also marks the game as over by clearing gameInProgress.
    */
   public void stopGame(){
      if(!save.exiting){
         save.gameInProgress=false;
         pendingReset=true;
         save.exiting=true;
      }
   }
   /**
    * Starts a fresh game at stage 1 with three lives, zero score, empty slots and a full clock.
    * exiting is cleared last, so run()'s phase logic stays off until every other field is set.
    */
   public void newGame(){
      save.gameInProgress=true;
      save.stage=1;
      resetPositions();
      for(int i=0;i<carCount;i++) for(int j=0;j<2;j++) {
         try{
            save.carX[i][j]=initialLogs[i][j];
         }catch(Exception e){
            e.printStackTrace();
            System.out.println("error in i=="+i+"j=="+j);
         }
      }
      try{
         for(int i=0;i<4;i++) for(int j=0;j<2;j++) save.logX[i][j]=initialLogs[i][j];
      }catch(Exception e){e.printStackTrace();}
      for(int i=0;i<4;i++) for(int j=0;j<2;j++) save.antX[i][j]=initialAnts[i][j];
      save.frameCount=0;
      save.phase=1;
      save.logIndex=-1;
      save.lives=3;
      save.score=0;
      save.secondsLeft=stageTimes[save.stage-1];
      for(int i=0;i<3;i++){
         save.slotFilled[i]=false;
      }
      save.exiting=false;
   }
   /**
    * Moves the player one step for a direction key, refusing a move into a tree (down) or into a
    * car (up and sideways), then repaints. Any key not listed here leaves the player in place.
    */
   void movePlayer(int input){
      int step;
      // Player's current screen y; the down key is ignored once this reaches 285 or more.
      int s=toScreenY(save.playerY);
      System.out.println("come in xx++"+s);
      switch(input){
         case KEY_DOWN_ARROW:
         case KEY_NUM8:
            if(s<285){
               // On a log the step is 23. Otherwise it is 30 once playerY is at least 165, the
               // spacing of carRows, so each press lands on the next road lane, and 23 above that.
               step=getLogIndex()!=-1?playerHeight:(save.playerY>=165?30:playerHeight);
               if(save.playerY<treeRowY){
                  // Moves down only if the next row is clear of trees and two steps down still fit
                  // on screen. Otherwise, when that bottom row is clear, it snaps the player to
                  // screen y canvasHeight-playerHeight.
                  if((checkBarrier(save.playerX, save.playerY+23)==-1)&&toScreenY(save.playerY+step+step)<=canvasHeight){
                     save.playerY+=step;
                  }else if(checkBarrier(save.playerX, toWorldY(canvasHeight-step))==-1) save.playerY=toWorldY(canvasHeight-playerHeight);
               }
            }
            break;
         case KEY_UP_ARROW:
         case KEY_NUM2:
            step=getLogIndex()!=-1?playerHeight:((save.playerY>165)?30:playerHeight);
            int targetY=toScreenY(save.playerY-step);
            // A step that would end above screen y 4 instead snaps the player to screen y 4, just
            // below the 4-pixel timer bar, if no car is there.
            if(targetY>=4){
               if(findCarAt(save.playerX, save.playerY-step)==-1) save.playerY-=step;
            }else{if(findCarAt(save.playerX,0)==-1) save.playerY=toWorldY(4);}
            break;
         case KEY_LEFT_ARROW:
         case KEY_NUM4:
            // step holds the new x here; the move is refused at the left edge, into a tree or into
            // a car.
            if((step=save.playerX-8)>=0)if((checkBarrier(step,save.playerY)==-1)&&findCarAt(step, save.playerY)==-1) save.playerX=step;
            break;
         case KEY_RIGHT_ARROW:
         case KEY_NUM6:
            // Refused when the player's right side, new x plus 11, would pass the screen width.
            if((step=save.playerX+carStep)+playerWidth>canvasWidth) break;
            if((checkBarrier(step, save.playerY)==-1)&&findCarAt(step, save.playerY)==-1) save.playerX=step;
            break;
      }
      repaint();
   }
   boolean allSlotsFilled(){
      for(int i=0;i<3;i++) if(!save.slotFilled[i]) return false;
      return true;
   }
   /**
    * Acts only during play (phase 1) and while not exiting. After a move it checks, in order, for
    * an ant hit, then the log or river, then the goal row. The right softkey pauses in any phase.
    */
   public void keyPressed(int keyCode){
      if(save.phase==1&&!save.exiting)switch(keyCode){
         case KEY_DOWN_ARROW:
         case KEY_NUM8:
         case KEY_UP_ARROW:
         case KEY_NUM2:
         case KEY_LEFT_ARROW:
         case KEY_NUM4:
         // NUM5 moves nothing but still reruns the hit, river and goal checks.
         case KEY_NUM5:
         case KEY_RIGHT_ARROW:
         case KEY_NUM6:
            if(save.phase!=1) return;
            int slot;
            movePlayer(keyCode);
            if(checkAntCollision()!=-1) {setState(3);return;}
            save.logIndex=getLogIndex();
            // With no log under the player, standing in the river band starts phase 2.
            if(save.logIndex==-1) if(isOnRiver()) setState(2);
            // checkGoalSlot returns 1 for a newly filled slot and 2 for a post. A filled slot
            // leads to phase 7, a full row to phase 4 or, after stage 3, phase 5, and a post to
            // phase 31.
            if((slot=checkGoalSlot())!=-1){
               if(slot==1){
                  addClearBonus();
                  if(allSlotsFilled()){
                     addTimeBonus();
                     // The stage runs from 1 to 3. Clearing stage 3 leads to the win
                     // state (5), and stageTimes is indexed by stage-1, so the increment must
                     // happen before any reset reads it.
                     if(++save.stage>3){setState(5); break;}
                     setState(4);
                  }else setState(7);
               } else{
                  setState(31);
               }
            }
            break;
      }
      if(keyCode==KEY_SOFTKEY2) pauseGame();
   }

   /**
    * Maps a touch to a key. The box at x 212..241, y 370..399 pauses. A touch within the player's
    * row band, to the left or right of the player, moves sideways. Any other touch above or below
    * the player's screen y moves up or down.
    */
   protected void pointerPressed(int x, int y)
   {
       if(x>=212&&x<242&&y>=370&&y<400){
            keyPressed(KEY_SOFTKEY2); return;
         }
       int dogY=toScreenY(save.playerY);
       if(x<save.playerX-5 && (y>=dogY-2&&y<=dogY+20)){
      keyPressed(KEY_NUM4);return;
      }
       if(x>save.playerX&&(y>=dogY-2&&y<=dogY+20)){
      keyPressed(KEY_NUM6);return;
      }
       if(y>dogY) {System.out.println("down");keyPressed(KEY_DOWN_ARROW); return;}
       if(y<dogY) {System.out.println("g1="+y);keyPressed(KEY_UP_ARROW); return;}
    }


    public void keyReleased(int keyCode){

    }
   /**
    * Adds 1000 points per filled slot and raises the high score when it is passed.
    */
   void addClearBonus(){
      save.score+=1000;
      if(save.highScore<save.score) {
         save.highScore=save.score;
      }
   }
   /**
    * Adds 10 points for each second left, so 450 seconds gives 4500, and raises the high score
    * when it is passed.
    */
   void addTimeBonus(){
      save.score+=10*save.secondsLeft;
      if(save.highScore<save.score) {
         save.highScore=save.score;
      }
   }
   /**
    * Enters a phase. frameCount restarts at 0, so the phase's timed frames in run() and
    * drawGameState start from the first one. A sound plays for the life-losing phases 2, 3 and 31,
    * and for phases 4, 5 and 6; phases 1 and 7 play nothing here.
    */
   void setState(int phase){
      save.frameCount=0;
      save.phase=(byte)phase;
      switch(save.phase){
         case 2:case 3: case 31:
            game.playSound(3);
            break;
         case 4:
            game.playSound(4);
            break;
         case 5:game.playSound(5);
            break;
         case 6:game.playSound(6);
            break;
      }
   }
   /**
    * Loads the images and starts the game thread. exiting is set true first, so run() only idles
    * until showNotify or newGame clears it. A failed load is swallowed, leaving that image and
    * every later one null.
    */
   public FrogCanvas(bdog game, GameSave save) {
      this.game=game;
      this.save=save;
      this.save.exiting=true;
      try{
         //image load
         carRightImage=Image.createImage("/carright.png");
         carLeftImage=Image.createImage("/carleft.png");
         treeImage=Image.createImage("/tree.png");
         grassImage1=Image.createImage("/grass1.png");
         grassImage2=Image.createImage("/grass2.png");
         grassImage3=Image.createImage("/grass3.png");
         dogImage=Image.createImage("/dog.png");
         woodImage=Image.createImage("/wood.png");
         boneImage=Image.createImage("/bone.png");
         goalImage=Image.createImage("/redcross.png");
         waterImages[0]=Image.createImage("/water1.png");
         waterImages[1]=Image.createImage("/water2.png");
         antLeftImages[0]=Image.createImage("/ant1.png");
         antLeftImages[1]=Image.createImage("/ant2.png");
         antRightImages[0]=Image.createImage("/rightant1.png");
         antRightImages[1]=Image.createImage("/rightant2.png");
         dogDeathImages[0]=Image.createImage("/dog2.png");
         // dogDeathImages[0] is dog2 and 1..2 are blast1..2, then index 2 is reloaded with blast3,
         // so index 3 stays null. Drawing uses frameCount/2 below 6, which only reaches index 2.
         for(int i=0;i<2;i++){
            dogDeathImages[i+1]=Image.createImage("/blast"+(i+1)+".png");
            dogWaterImages[i]=Image.createImage("/dog_pani"+(i+1)+".png");
         }
         dogDeathImages[2]=Image.createImage("/blast3.png");
         boardImage=Image.createImage("/board.png");
         crossImage=Image.createImage("/crros.png");
      }catch (Exception e){
      }
      gameThread=new Thread(this);
      gameThread.start();
   }
   /**
    * Restarts the one-second clock from now, so time spent hidden is not counted, and lets run()
    * resume its phase logic.
    */
   public void showNotify() {
      lastTickTime=System.currentTimeMillis();
      save.exiting=false;
   }
   /**
    * Plays sound 8 and pauses, which makes run() store the save.
    */
   public void hideNotify() {
      game.playSound(8);
      pauseGame();
   }
   /**
    * Finds the log under the player, with 5 pixels of slack on each side. Row i and copy j are
    * encoded as i+10*j, so row 2 copy 1 gives 12, and -1 means none; moveLogs decodes the result
    * with /10 and %10.
    */
   byte getLogIndex(){
      int yoffset=5;
      int xoffset=5;
      for(int i=0;i<4;i++)for(int j=0;j<2;j++) if((save.playerY+yoffset<logRows[i]+bandHeight&&save.playerY+playerHeight-yoffset>logRows[i])&&(save.playerX+xoffset<save.logX[i][j]+logWidth&&save.playerX+playerWidth-xoffset>save.logX[i][j])) return (byte)(i+10*j);
      return -1;
   }
   /**
    * Acts only when the player is within 5 pixels of the goal row. An unfilled slot the player
    * overlaps is marked filled and gives 1; otherwise, overlapping one of four posts gives 2;
    * anything else gives -1. A filled slot is skipped, so landing on it counts only if the player
    * also touches a post.
    */
   int checkGoalSlot(){
      if(save.playerY>startY+5) return -1;
      for(int i=0;i<3;i++){
         if(!save.slotFilled[i]){
            // Slot i spans x 68i+35 to 68i+69, so the slots start at 35, 103 and 171, next to the
            // bones drawn at 68i+37.
            int startPos=slotSpacing*i*2+slotSpacing+1;
            if(save.playerX<startPos+slotSpacing&&save.playerX+playerWidth>startPos) {save.slotFilled[i]=true; return 1;}
         }
      }
      for(int i=0;i<4;i++){
         // Post i spans x 68i to 68i+34, where drawBackground draws goalImage.
         int startPos=(slotSpacing)*i*2;
         if(save.playerX<startPos+slotSpacing&&save.playerX+playerWidth>startPos) return 2;
      }
      return -1;
   }
   // world y to screen y, shifted by the current scroll offset
   int toScreenY(int y){
      // Reduces to y - groundY + save.scrollY. With scrollY at its starting value of canvasHeight and
      // groundY 436 on a 320-pixel screen, world y 436 maps to screen y 320, the bottom edge.
      return canvasHeight-groundY+y+save.scrollY-canvasHeight;
   }
   /**
    * Inverse of toScreenY: screen y plus groundY minus save.scrollY.
    */
   int toWorldY(int y){
      return groundY-save.scrollY+y;
   }
   /**
    * Tests only near the start row, when y+20 passes treeRowY. It returns 1 for the left tree at x
    * 1..28, 2 for the right tree at x 200..227, and -1 otherwise.
    */
   int checkBarrier(int x, int y){
      if(y+playerHeight-3>treeRowY){
         if(x<28&&x+playerWidth>1) return 1;
         if(x<227&&x+playerWidth>treeX2) return 2;
      }
      return -1;
   }
   /**
    * With the 11-pixel margins this holds for playerY from 13 to 103.
    */
   boolean isOnRiver(){
      int margin=11;
      if(save.playerY+margin>startY+laneHeight&&save.playerY+playerHeight-margin<riverBottomY) return true; else return false;
   }
   /**
    * Returns the car that a player box at (x, y) would overlap, using a 41x20 hit box per car and
    * the row+10*copy code of getLogIndex, or -1. movePlayer passes the target position, so moves
    * into cars are blocked.
    */
   int findCarAt(int x, int y){
      for(int i=0;i<carCount;i++)for(int j=0;j<2;j++) if((y<carRows[i]+bandHeight&&y+playerHeight>carRows[i])&&(x<save.carX[i][j]+carHitWidth&&x+playerWidth>save.carX[i][j])) return i+10*j;
      return -1;
   }
   /**
    * Same test against the ants, with a 10x7 hit box, at the player's current position.
    */
   int checkAntCollision(){
      for(int i=0;i<4;i++)for(int j=0;j<2;j++) if((save.playerY<antRows[i]+7&&save.playerY+playerHeight>antRows[i])&&(save.playerX<save.antX[i][j]+10&&save.playerX+playerWidth>save.antX[i][j])) return i+10*j;
      return -1;
   }
   int checkCarCollision(){
      return findCarAt(save.playerX, save.playerY);
   }
   void sleepMs(int ms){
      try{
         Thread.sleep(ms);
      }catch (Exception ex){}
   }
   /**
    * Game loop. While exiting is false it runs one step of the current phase; otherwise it saves
    * once after a stop, calls keepLightsOn at most every 2 seconds, or waits up to 200 ms. It ends
    * only when gameThread no longer refers to this thread.
    */
   public void run() {
      Thread nowThread=Thread.currentThread();
      while(nowThread==gameThread){
         if(!save.exiting)switch(save.phase){
            case 1:
               moveCars();
               moveAnts();
               // The log is found before moveLogs, so the player rides the log it stood on, and
               // the river check after it uses that same result.
               save.logIndex=getLogIndex();
               moveLogs();
               if(save.logIndex==-1){
                  if(isOnRiver()) setState(2);
               }
               // The tick shrinks with the stage: 150 ms at stage 1, 100 at stage 2 and 50 at
               // stage 3.
               sleepMs(200-save.stage*50);
               // scroll the view while the player is in the upper half
               if(save.scrollY-groundY+save.playerY<canvasHeight/2-23&&save.scrollY+8<444) save.scrollY+=8;
               // Counts whole seconds; adding 1000 to lastTickTime instead of reading the clock
               // again keeps later seconds from drifting.
               if(System.currentTimeMillis()-lastTickTime>=1000){
                  save.secondsLeft--; lastTickTime+=1000;
               }
               repaint();
               // A hit sets phase 3, but running out of time in the same tick replaces it with
               // phase 6.
               if((checkCarCollision()!=-1||checkAntCollision()!=-1)) setState(3);
               if(save.secondsLeft<=0) setState(6);
               break;
            case 2: case 3:case 31:
               // Ten 200 ms frames, then one life is taken and play restarts from the start row;
               // stage, slots and clock carry over.
               if(save.frameCount<10){
                  repaint();
                  save.frameCount++;
                  sleepMs(200);
               }
               else{
                  save.lives--;
                  // Losing a life with lives already 0 ends the game.
                  if(save.lives<0) {setState(6); break;}
                  else {resetPositions(); setState(1);}
               }
               break;
            case 4:
               // 15 frames of about 200 ms each, then the next stage starts with a full clock and
               // empty slots; keyPressed has already raised the stage.
               if(save.frameCount<timeTick*5){
                  repaint();
                  save.frameCount++;
                  sleepMs(200);
               }
               else{
                  resetPositions(); save.secondsLeft=stageTimes[save.stage-1];
                  for(int i=0;i<3;i++){
                     save.slotFilled[i]=false;
                  }
                  setState(1);
               }
               break;
            case 5: case 6:
               if(save.frameCount<timeTick*5){
                  repaint();
                  save.frameCount++;
                  sleepMs(200);
               }
               else{
                  // stopGame sets exiting, so on later passes run() stores the result and
                  // refreshes the menu.
                  stopGame();
               }
               break;
            case 7:
               if(save.frameCount<5){
                  repaint();
                  save.frameCount++;
                  sleepMs(200);
               }
               else{
                  resetPositions(); setState(1);
               }
               break;
         }
         else if(pendingReset){
            // Runs once per stop, because pendingReset is cleared right after.
            save.saveWithScore();
            game.refreshMenu();
            pendingReset=false;
         }else if(System.currentTimeMillis()-lastLightTime>=2000){
            bdog.keepLightsOn();   lastLightTime=System.currentTimeMillis();
         }
         else synchronized (this) {
            try {
                  wait(200);
            } catch (Exception ex) {
            }
         }
      }
   }
   /**
    * Rows 0 and 3 move right in moveAnts, so they use the right-facing frames.
    */
   void drawAnts(Graphics g){
      for(int i=0;i<4;i++) g.drawImage((i==0||i==3?antRightImages:antLeftImages)[animFrame%2],save.antX[i][0],toScreenY(antRows[i]),20);
      for(int i=0;i<4;i++) g.drawImage((i==0||i==3?antRightImages:antLeftImages)[animFrame%2],save.antX[i][1],toScreenY(antRows[i]),20);
   }
   /**
    * Even rows move right and use carRightImage; odd rows 1 to 5 use carLeftImage.
    */
   void drawCars(Graphics g){
      try{
         for(int i=0;i<7;i+=2){
            g.drawImage(carRightImage,save.carX[i][0],toScreenY(carRows[i]),20);
            g.drawImage(carRightImage,save.carX[i][1],toScreenY(carRows[i]),20);
         }
         for(int i=1;i<6;i+=2){
            g.drawImage(carLeftImage,save.carX[i][0],toScreenY(carRows[i]),20);
            g.drawImage(carLeftImage,save.carX[i][1],toScreenY(carRows[i]),20);
         }
      }catch(Exception e){
         e.printStackTrace();
         System.out.println("error in drawCars");
      }
   }
   void moveCars(){
      try{
         for(int i=0;i<7;i+=2)for(int j=0;j<2;j++){
            // Speed grows with the stage: 3 pixels per tick at stage 1 and 5 at stage 3.
            save.carX[i][j]+=2+save.stage;
            // Once a car is fully off one side it reappears past the other side, pushed out a
            // further 0 to 9 pixels by the clock, so the copies drift apart.
            if(save.carX[i][j]>=canvasWidth+carLeftImage.getWidth()) save.carX[i][j]=-carLeftImage.getWidth()-(int)(System.currentTimeMillis()%10);
         }
         for(int i=1;i<6;i+=2)for(int j=0;j<2;j++){
            save.carX[i][j]-=2+save.stage;
            if(save.carX[i][j]<=-carRightImage.getWidth()-5) save.carX[i][j]=canvasWidth+carRightImage.getWidth()+(int)(System.currentTimeMillis()%10);
         }
      }catch(Exception e){e.printStackTrace();}
   }
   /**
    * Moves each ant row 1 pixel per tick, rows 0 and 3 to the right and rows 1 and 2 to the left,
    * wrapping them the same way as moveCars.
    */
   void moveAnts(){
      try{
         int i=0;
         for(int j=0;j<2;j++){
            save.antX[i][j]+=1;
            if(save.antX[i][j]>=canvasWidth+antRightImages[animFrame%2].getWidth()) save.antX[i][j]=-antRightImages[animFrame%2].getWidth()-(int)(System.currentTimeMillis()%10);
         }
         i=1;
         for(int j=0;j<2;j++){
            save.antX[i][j]-=1;
            if(save.antX[i][j]<=-antLeftImages[animFrame%2].getWidth()-5) save.antX[i][j]=canvasWidth+antLeftImages[animFrame%2].getWidth()+(int)(System.currentTimeMillis()%10);
         }
         i=2;
         for(int j=0;j<2;j++){
            save.antX[i][j]-=1;
            if(save.antX[i][j]<=-antLeftImages[animFrame%2].getWidth()-5) save.antX[i][j]=canvasWidth+antLeftImages[animFrame%2].getWidth()+(int)(System.currentTimeMillis()%10);
         }
         i=3;
         for(int j=0;j<2;j++){
            save.antX[i][j]+=1;
            if(save.antX[i][j]>=canvasWidth+antRightImages[animFrame%2].getWidth()) save.antX[i][j]=-antRightImages[animFrame%2].getWidth()-(int)(System.currentTimeMillis()%10);
         }
      }catch(Exception e){e.printStackTrace();}
   }
   void drawLogs(Graphics g){
      for(int i=0;i<4;i++) {
         g.drawImage(woodImage,save.logX[i][0],toScreenY(logRows[i]),20);
         g.drawImage(woodImage,save.logX[i][1],toScreenY(logRows[i]),20);
      }
   }
   /**
    * Rows 0 and 2 drift right and rows 1 and 3 drift left, 2 pixels per tick, and the player on a
    * log moves by the same amount.
    */
   void moveLogs(){
      try{
         for(int i=0;i<3;i+=2) for(int j=0;j<2;j++){
            save.logX[i][j]+=2;
            // Carries the player along with the log it stands on (save.logIndex), but never pushes
            // the player past the right screen edge.
            if(save.logIndex/10==j&&save.logIndex%10==i&&save.playerX+playerWidth+2<=canvasWidth) save.playerX+=2;
            if(save.logX[i][j]>=canvasWidth+woodImage.getWidth()) save.logX[i][j]=-woodImage.getWidth()-(int)(System.currentTimeMillis()%10);
         }
         for(int i=1;i<4;i+=2) for(int j=0;j<2;j++){
            save.logX[i][j]-=2;
            // With no log, logIndex is -1; in Java -1/10 is 0 and -1%10 is -1, which matches no
            // row, so the player stays put.
            if(save.logIndex/10==j&&save.logIndex%10==i&&save.playerX-2>=0) save.playerX-=2;
            if(save.logX[i][j]<=-woodImage.getWidth()-5) save.logX[i][j]=canvasWidth+woodImage.getWidth()+(int)(System.currentTimeMillis()%10);
         }
      }catch(Exception e){e.printStackTrace();}
   }
   /**
    * An exception while drawing is printed, and the frame keeps whatever was drawn before it.
    */
   public void paint( Graphics g){
      try{
         drawGameState(g);
         if(paused){
            // Anchor 40 is BOTTOM|RIGHT, so the label ends 5 pixels from the right edge and 8
            // pixels from the bottom.
            g.setColor(255,255,255); g.drawString("Pause",canvasWidth-5,canvasHeight-8,40);
         }
      }catch(Exception e) {e.printStackTrace();}
   }
   /**
    * Draws the scene from top to bottom: goal row, posts and bones for open slots, river and logs,
    * middle grass, road with lane lines and cars, bottom grass, ants and trees, then the timer bar
    * over the top 4 screen pixels. Anchor 20 is TOP|LEFT.
    */
   void drawBackground(Graphics g){
      int align=20;
      // The frame advances once 100 ms have passed, so the animation rate does not depend on how
      // often paint runs.
      if(System.currentTimeMillis()-lastAnimTime>100){
         animFrame=(animFrame+1)%4;
         lastAnimTime=System.currentTimeMillis();
      }
      int tileWidth;
      tileWidth=grassImage3.getWidth();
      for(int i=0;i<=canvasWidth/tileWidth;i++) g.drawImage(grassImage3,i*tileWidth,toScreenY(startY),align);
      for(int i=0;i<4;i++) g.drawImage(goalImage,i*slotSpacing*2,toScreenY(startY),align);
      for(int i=0;i<3;i++){
         if(!save.slotFilled[i]) g.drawImage(boneImage,i*slotSpacing*2+slotSpacing+3,toScreenY(3),align);
      }
      g.drawImage(waterImages[animFrame%2],0,toScreenY(startY+laneHeight),align);
      drawLogs(g);
      tileWidth=grassImage2.getWidth();
      for(int j=0;j<canvasWidth/tileWidth;j++){
         g.drawImage(grassImage2,j*tileWidth,toScreenY(riverBottomY),align);
         g.drawImage(grassImage2,j*tileWidth,toScreenY(riverBottomY+grassImage2.getHeight()),align);
         g.drawImage(grassImage2,j*tileWidth,toScreenY(riverBottomY+grassImage2.getHeight()*2),align);
      }
      g.setColor(160,160,160); g.fillRect(0,toScreenY(roadTopY),canvasWidth,roadHeight);
      g.setColor(255,255,255);
      for(int i=0;i<7;i++){
         g.drawLine(0,toScreenY(roadTopY+i*(bandHeight+10)),canvasWidth,toScreenY(roadTopY+i*(bandHeight+10)));
      }
      drawCars(g);
      tileWidth=grassImage1.getWidth();
      for(int i=0;i<=canvasWidth/tileWidth;i++) g.drawImage(grassImage1,i*tileWidth,toScreenY(bottomGrassY),align);
      drawAnts(g);
      g.drawImage(treeImage,1,toScreenY(treeRowY),align);
      g.drawImage(treeImage,treeX2,toScreenY(treeRowY),align);
      g.setColor(255,255,255);

      g.fillRect(0,0,canvasWidth,4);
      g.setColor(255,0,0);
      // For example, 300 of 600 seconds left on a 240-pixel screen gives a bar 300*238/600 = 119
      // pixels wide.
      byte effectiveStage=save.stage<=3?save.stage:3;
      // The countdown bar width scales save.secondsLeft against the full stage time. The stage is
      // clamped to 3 because it reaches 4 after the final clear.
      g.fillRect(1,1,save.secondsLeft*(canvasWidth-2)/stageTimes[effectiveStage-1],2);
   }
   /**
    * Loads the image from its resource path on every call; if loading fails, nothing is drawn.
    */
   void drawImageFile(Graphics g, String path, int x, int y, int align){
      try{
         g.drawImage(Image.createImage(path),x,y,align);
      }catch (Exception ex){}
   }
   /**
    * Draws the board, the message image over it, and the text centred and then moved 50 pixels
    * right. It also clears paused, so paint draws no Pause label in any frame that shows a
    * message.
    */
   void drawMessage(Graphics g, String message, String scoreText){
      int fontHeight=g.getFont().getHeight(); int textWidth=g.getFont().stringWidth(scoreText);
      paused=false;
      g.drawImage(boardImage,0,0,20); drawImageFile(g,message,0,0,20);
      g.setColor(0,0,0);
      g.drawString(scoreText,(canvasWidth-textWidth)/2+50,canvasHeight-15-fontHeight/2-90,20);
   }
   /**
    * Repaints the whole canvas: a white fill, the scene, then the player sprite or the message
    * chosen by the phase.
    */
   public void drawGameState(Graphics g){
      bdog.keepLightsOn();
      int align=20;
      // The switch uses this one copy, since run() may change save.phase while the paint is still
      // going on.
      int phase=save.phase;
      g.setColor(255,255,255); g.fillRect(0,0,canvasWidth,canvasHeight);
      g.setColor(0,0,0);
      drawBackground(g);
      // Sound 7 is requested on every paint during play.
      if(save.phase==1) game.playSound(7);
      switch(phase){
         case 1:
         case 7:
            g.drawImage(dogImage,save.playerX,toScreenY(save.playerY),align);break;
         case 2:
            if(save.frameCount<4){
                  // The drowning frame changes every 2 ticks, using indexes 0 and 1 while frameCount
                  // is below 4.
                  g.drawImage(dogWaterImages[save.frameCount/2],save.playerX,toScreenY(save.playerY),align);
               }
            if(save.frameCount>5) drawMessage(g,"/lifelose.png","Life : "+save.lives);
            break;
         case 3:
            // Hit frames use indexes 0 to 2 while frameCount runs from 0 to 5.
            if(save.frameCount<6){
                  g.drawImage(dogDeathImages[save.frameCount/2],save.playerX,toScreenY(save.playerY),align);
               }
            if(save.frameCount>5) drawMessage(g,"/lifelose.png","Life : "+save.lives);
            break;
         case 4:
            g.drawImage(dogImage,save.playerX,toScreenY(save.playerY),align); drawMessage(g,"/stageclear.png","Score: "+save.score); break;
         case 5:
            drawMessage(g,"/cong.png","Score: "+save.score);break;
         case 6:
            drawMessage(g,"/gameover.png","Score: "+save.score);break;
         case 31:
            // Phase 31 draws no player and shows the message once frameCount passes 4.
            if(save.frameCount>timeTick+1)drawMessage(g,"/lifelose.png","Life : "+save.lives);

            break;
      }
   }
}
