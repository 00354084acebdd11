import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FrogCanvas extends FullCanvas implements Runnable {
   int canvasWidth = getWidth();
   int canvasHeight = getHeight();
   final int[] stageTimes={600,600,600};
   final int groundY=436;
   final int carStep=8;
   final int playerHeight=23;
   final int playerWidth=11;
   final int carHitWidth=41;
   final int bandHeight=20;
   final int logHeight=25;
   final int startX=20;
   final int startY=0;
   final int laneHeight=23;
   final int grassTopY=22+71;
   final int riverBottomY=116;
   final int midY=139;
   final int roadTopY=188;
   final int roadBottomY=188+23;
   final int bottomGrassY=397;
   final int[][] initialLogs={{10,-50},{120,50},{80,0},{10,120},{10,-50},{10,-50},{50,10}};
   final int[][] initialAnts={
         {5,70},{70,130},{45,110},{40,120},{45,110},{40,120}
   };
   final int[] carRows={195,225,255,285,315,345,375};
   final int[] logRows={27,49,71,93};
   final int startStage=1;
   final int treeRowY=405;
   final int treeX2=200;
   final int antOffset=27;
   final int logOffset=26;
   final int slotSpacing=34;
   final int logWidth=25;
   final int timeTick=3;
   final int zeroOffset=0;
   final int laneStep=3;
   final int hitMargin=10;
   final int carCount=7;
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
   bdog soundPlayer;
   GameSave state;
   long lastTickTime=System.currentTimeMillis();
   Thread gameThread;
   boolean pendingReset=false;
   boolean paused=true;
   long lastMusicTime=0;
   int animFrame=0;
   long lastAnimTime=System.currentTimeMillis();
   void resetPositions(){
      int screenHeight=canvasHeight;
      int screenWidth=canvasWidth;
      state.level=screenHeight;
      state.lives=(screenWidth)/2;
      state.bonus=treeRowY;
      paused=true;
      for(int i=0;i<4;i++) for(int j=0;j<2;j++) state.itemCoords[i][j]=initialAnts[i][j];
   }
   void pauseGame(){
      if(!state.exiting){
         pendingReset=true;
         state.exiting=true;
      }
   }
public void doNothing(){}
   public void stopGame(){
      // Sets the exit flag and pendingReset together so that the game thread saves and returns to
      // the menu exactly once; a second call while already exiting does nothing.
      if(!state.exiting){
         state.gameInProgress=false;
         pendingReset=true;
         state.exiting=true;
      }
   }
   public void newGame(){
      state.gameInProgress=true;
      state.mode=1;
      resetPositions();
      for(int i=0;i<carCount;i++) for(int j=0;j<2;j++) {
         try{
            state.enemyCoords[i][j]=initialLogs[i][j];
         }catch(Exception e){
            e.printStackTrace();
            System.out.println("error in i=="+i+"j=="+j);
         }
      }
      try{
         for(int i=0;i<4;i++) for(int j=0;j<2;j++) state.shotCoords[i][j]=initialLogs[i][j];
      }catch(Exception e){e.printStackTrace();}
      for(int i=0;i<4;i++) for(int j=0;j<2;j++) state.itemCoords[i][j]=initialAnts[i][j];
      state.timeLeft=0;
      state.difficulty=1;
      state.volume=-1;
      state.speed=3;
      state.combo=0;
      state.stage=stageTimes[state.mode-1];
      for(int i=0;i<3;i++){
         state.achievements[i]=false;
      }
      state.exiting=false;
   }
   void movePlayer(int input){
      int step;
      int s=toScreenY(state.bonus);
      System.out.println("come in xx++"+s);
      switch(input){
         case KEY_DOWN_ARROW:
         case KEY_NUM8:
            if(s<285){
               // The step is one lane (23) on a log or above y 165, and 30 below, which matches
               // the 30-pixel road lane spacing in carRows.
               step=getLogIndex()!=-1?playerHeight:(state.bonus>=165?(int)30:playerHeight);
               if(state.bonus<treeRowY){
                  // Only the first half of the condition checks the tree barrier. The second
                  // requires two steps to still fit on screen; otherwise the player snaps to the
                  // bottom edge instead.
                  if((checkBarrier(state.lives, state.bonus+23)==-1)&&toScreenY(state.bonus+step+step)<=canvasHeight){
                     state.bonus+=step;
                  }else if(checkBarrier(state.lives, toWorldY(canvasHeight-step))==-1) state.bonus=toWorldY(canvasHeight-playerHeight);
               }
            }
            break;
         case KEY_UP_ARROW:
         case KEY_NUM2:
            step=getLogIndex()!=-1?playerHeight:((state.bonus>165)?(int)30:playerHeight);
            int targetY=toScreenY(state.bonus-step);
            if(targetY>=4){
               // Moving up to within 4 pixels of the screen top clamps the player to screen y 4.
               if(findCarAt(state.lives, state.bonus-step)==-1) state.bonus-=step;
            }else{if(findCarAt(state.lives,-zeroOffset)==-1) state.bonus=toWorldY(4);}
            break;
         case KEY_LEFT_ARROW:
         case KEY_NUM4:
            // Moving left goes 8 pixels and is refused below x 0 or into a tree or car.
            if((step=state.lives-8)>=zeroOffset)if((checkBarrier(step,state.bonus)==-1)&&findCarAt(step, state.bonus)==-1) state.lives=step;
            break;
         case KEY_RIGHT_ARROW:
         case KEY_NUM6:
            // A right step is refused if the player's right edge would pass the canvas width.
            if((step=state.lives+carStep)+playerWidth>canvasWidth) break;
            if((checkBarrier(step, state.bonus)==-1)&&findCarAt(step, state.bonus)==-1) state.lives=step;
            break;
      }
      repaint();
   }
   boolean allSlotsFilled(){
      for(int i=0;i<3;i++) if(!state.achievements[i]) return false;
      return true;
   }
   public void keyPressed(int keyCode){
      if(state.difficulty==1&&!state.exiting)switch(keyCode){
         case KEY_DOWN_ARROW:
         case KEY_NUM8:
         case KEY_UP_ARROW:
         case KEY_NUM2:
         case KEY_LEFT_ARROW:
         case KEY_NUM4:
         case KEY_NUM5:
         case KEY_RIGHT_ARROW:
         case KEY_NUM6:
            if(state.difficulty!=1) return;
            int slot;
            movePlayer(keyCode);
            // Collisions are checked immediately after a key move, as well as on each tick in
            // run(), so stepping into an ant kills at once.
            if(checkAntCollision()!=-1) {setState(3);return;}
            state.volume=getLogIndex();
            // Any river tile without a log under the player means drowning (state 2).
            if(state.volume==-1) if(isOnRiver()) setState(2);
            if((slot=checkGoalSlot())!=-1){
               if(slot==1){
                  addClearBonus();
                  if(allSlotsFilled()){
                     addTimeBonus();
                     // state.mode is the stage number 1 to 3. Clearing stage 3 leads to the win
                     // state (5), and stageTimes is indexed by mode-1, so the increment must
                     // happen before any reset reads it.
                     if(++state.mode>3){setState(5); break;}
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

   protected void pointerPressed(int x, int y)
   {
       // This 30x30 area near the bottom right acts as the pause soft key.
       if(x>=212&&x<242&&y>=370&&y<400){
            keyPressed(KEY_SOFTKEY2); return;
         }
       // A tap left of the dog within the dog's 23 pixel rows steps left. A tap right of it in the
       // same band steps right. Other taps move vertically.
       if(x<state.lives-5 && (y==toScreenY(state.bonus)||y==toScreenY(state.bonus)-1||y==toScreenY(state.bonus)-2||y==toScreenY(state.bonus)+1||y==toScreenY(state.bonus)+2||y==toScreenY(state.bonus)+3||y==toScreenY(state.bonus)+4||y==toScreenY(state.bonus)+5||y==toScreenY(state.bonus)+6||y==toScreenY(state.bonus)+7||y==toScreenY(state.bonus)+8||y==toScreenY(state.bonus)+9||y==toScreenY(state.bonus)+10||y==toScreenY(state.bonus)+11||y==toScreenY(state.bonus)+12||y==toScreenY(state.bonus)+13||y==toScreenY(state.bonus)+14||y==toScreenY(state.bonus)+15||y==toScreenY(state.bonus)+16||y==toScreenY(state.bonus)+17||y==toScreenY(state.bonus)+18||y==toScreenY(state.bonus)+19||y==toScreenY(state.bonus)+20)){
      keyPressed(KEY_NUM4);return;
      }
       if(x>state.lives&&(y==toScreenY(state.bonus)||y==toScreenY(state.bonus)-1||y==toScreenY(state.bonus)-2||y==toScreenY(state.bonus)+1||y==toScreenY(state.bonus)+2||y==toScreenY(state.bonus)+3||y==toScreenY(state.bonus)+4||y==toScreenY(state.bonus)+5||y==toScreenY(state.bonus)+6||y==toScreenY(state.bonus)+7||y==toScreenY(state.bonus)+8||y==toScreenY(state.bonus)+9||y==toScreenY(state.bonus)+10||y==toScreenY(state.bonus)+11||y==toScreenY(state.bonus)+12||y==toScreenY(state.bonus)+13||y==toScreenY(state.bonus)+14||y==toScreenY(state.bonus)+15||y==toScreenY(state.bonus)+16||y==toScreenY(state.bonus)+17||y==toScreenY(state.bonus)+18||y==toScreenY(state.bonus)+19||y==toScreenY(state.bonus)+20)){
      keyPressed(KEY_NUM6);return;
      }
       if(y>toScreenY(state.bonus)) {System.out.println("down");keyPressed(KEY_DOWN_ARROW); return;}
       if(y<toScreenY(state.bonus)) {System.out.println("g1="+y);keyPressed(KEY_UP_ARROW); return;}
    }


    public void keyReleased(int keyCode){

    }
   void addClearBonus(){
      state.combo+=1000;
      if(state.highScore<state.combo) {
         state.highScore=state.combo;
      }
   }
   void addTimeBonus(){
      // The time bonus is 10 points per second left, for example 10 points times 150 seconds gives
      // 1500.
      state.combo+=10*state.stage;
      if(state.highScore<state.combo) {
         state.highScore=state.combo;
      }
   }
   void setState(int phase){
      // Every phase change restarts the frame counter that the animation states count up to their
      // limit.
      state.timeLeft=0;
      state.difficulty=(byte)phase;
      switch(state.difficulty){
         case 2:case 3: case 31:
            soundPlayer.playSound(3);
            break;
         case 4:
            soundPlayer.playSound(4);
            break;
         case 5:soundPlayer.playSound(5);
            break;
         case 6:soundPlayer.playSound(6);
            break;
      }
   }
   public FrogCanvas(bdog soundPlayer, GameSave state) {
      this.soundPlayer=soundPlayer;
      this.state=state;
      // The thread starts in the exiting state, so nothing runs until showNotify clears it.
      this.state.exiting=true;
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
         // so index 3 stays null. Drawing uses timeLeft/2 below 6, which only reaches index 2.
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
   public void showNotify() {
      lastTickTime=System.currentTimeMillis();
      state.exiting=false;
   }
   public void hideNotify() {
      soundPlayer.playSound(8);
      pauseGame();
   }
   byte getLogIndex(){
      int yoffset=5;
      int xoffset=5;
      // Returns row + 10*column for the log under the player, for example row 2 and column 1 gives
      // 12. moveLogs decodes this with /10 and %10, so the log-row count must stay below 10. Both
      // boxes are shrunk by 5 pixels on each side, so standing only partly on a log still counts
      // as a miss.
      for(int i=0;i<4;i++)for(int j=0;j<2;j++) if((state.bonus+yoffset<logRows[i]+bandHeight&&state.bonus+playerHeight-yoffset>logRows[i])&&(state.lives+xoffset<state.shotCoords[i][j]+logHeight&&state.lives+playerWidth-xoffset>state.shotCoords[i][j])) return (byte)(i+10*j);
      return -1;
   }
   int checkGoalSlot(){
      // The goal check only applies once the player is within 5 pixels of the top row.
      if(state.bonus>startY+5) return -1;
      for(int i=0;i<3;i++){
         if(!state.achievements[i]){
            // Goal slot i spans x from 68*i+35 to 68*i+69, for example slot 1 starts at 103. Goal
            // slots alternate with the blocking cells at 68*i tested below.
            int startPos=slotSpacing*i*2+slotSpacing+1;
            // Marks the slot as filled as soon as it is entered, so the same slot cannot score
            // twice.
            if(state.lives<startPos+slotSpacing&&state.lives+playerWidth>startPos) {state.achievements[i]=true; return 1;}
         }
      }
      for(int i=0;i<4;i++){
         int startPos=(slotSpacing)*i*2;
         // Reaching the top row outside an open slot returns 2, which keyPressed treats as a lost
         // life (state 31).
         if(state.lives<startPos+slotSpacing&&state.lives+playerWidth>startPos) return 2;
      }
      return -1;
   }
   // world y to screen y, shifted by the current scroll offset
   int toScreenY(int y){
      // Reduces to y - groundY + state.level. With level at its starting value of canvasHeight and
      // groundY 436 on a 320-pixel screen, world y 436 maps to screen y 320, the bottom edge.
      return canvasHeight-groundY+y+state.level-canvasHeight;
   }
   int toWorldY(int y){
      // This is the inverse of toScreenY, so toWorldY(toScreenY(y)) == y for any scroll level.
      return groundY-state.level+y;
   }
   int checkBarrier(int x, int y){
      // Trees only block along the bottom grass strip. Each tree is treated as x 1 to 27 and 200
      // to 226.
      if(y+playerHeight-3>treeRowY){
         if(x<28&&x+playerWidth>zeroOffset+1) return 1;
         if(x<227&&x+playerWidth>zeroOffset+treeX2) return 2;
      }
      return -1;
   }
   boolean isOnRiver(){
      int margin=11;
      if(state.bonus+margin>startY+laneHeight&&state.bonus+playerHeight-margin<riverBottomY) return true; else return false;
   }
   int findCarAt(int x, int y){
      for(int i=0;i<carCount;i++)for(int j=0;j<2;j++) if((y<carRows[i]+bandHeight&&y+playerHeight>carRows[i])&&(x<state.enemyCoords[i][j]+carHitWidth&&x+playerWidth>state.enemyCoords[i][j])) return i+10*j;
      return -1;
   }
   int checkAntCollision(){
      for(int i=0;i<4;i++)for(int j=0;j<2;j++) if((state.bonus<antRows[i]+7&&state.bonus+playerHeight>antRows[i])&&(state.lives<state.itemCoords[i][j]+10&&state.lives+playerWidth>state.itemCoords[i][j])) return i+10*j;
      return -1;
   }
   int checkCarCollision(){
      return findCarAt(state.lives, state.bonus);
   }
   void sleepMs(int ms){
      try{
         Thread.sleep(ms);
      }catch (Exception ex){}
   }
   public void run() {
      Thread nowThread=Thread.currentThread();
      // The loop ends once gameThread is reassigned. Ticking only happens when not exiting.
      // Otherwise the thread does a pending save and menu switch, then keeps the backlight alive
      // every 2 s, or idles.
      while(nowThread==gameThread){
         if(!state.exiting)switch(state.difficulty){
            case 1:
               moveCars();
               moveAnts();
               state.volume=getLogIndex();
               moveLogs();
               if(state.volume==-1){
                  if(isOnRiver()) setState(2);
               }
               // Sleeps 150, 100 or 50 ms for stages 1 to 3, so later stages run faster.
               sleepMs(200-state.mode*50);
               // scroll the view while the player is in the upper half
               if(state.level-groundY+state.bonus<canvasHeight/2-23&&state.level+8<444) state.level+=8;
               if(System.currentTimeMillis()-lastTickTime>=1000){
                  // Adds 1000 to lastTickTime instead of resetting it to now, so a slow frame does
                  // not drift the countdown. After a long stall it catches up one second per tick.
                  state.stage--; lastTickTime+=1000;
               }
               repaint();
               if((checkCarCollision()!=-1||checkAntCollision()!=-1)) setState(3);
               if(state.stage<=0) setState(6);
               break;
            case 2: case 3:case 31:
               if(state.timeLeft<10){
                  repaint();
                  state.timeLeft++;
                  sleepMs(200);
               }
               else{
                  state.speed--;
                  // state.speed counts the lives left. Losing with speed already 0 ends the game.
                  if(state.speed<zeroOffset) {setState(6); break;}
                  else {resetPositions(); setState(1);}
               }
               break;
            case 4:
               if(state.timeLeft<timeTick*5){
                  repaint();
                  state.timeLeft++;
                  sleepMs(200);
               }
               else{
                  // After a stage clear, the timer and all three goal slots are reset for the next
                  // stage.
                  resetPositions(); state.stage=stageTimes[state.mode-1];
                  for(int i=0;i<3;i++){
                     state.achievements[i]=false;
                  }
                  setState(1);
               }
               break;
            case 5: case 6:
               if(state.timeLeft<timeTick*5){
                  repaint();
                  state.timeLeft++;
                  sleepMs(200);
               }
               else{
                  stopGame();
               }
               break;
            case 7:
               if(state.timeLeft<5){
                  repaint();
                  state.timeLeft++;
                  sleepMs(200);
               }
               else{
                  resetPositions(); setState(1);
               }
               break;
         }
         else if(pendingReset){
            state.saveWithScore();
            soundPlayer.refreshMenu();
            pendingReset=false;
         }else if(System.currentTimeMillis()-lastMusicTime>=2000){
            bdog.keepLightsOn();   lastMusicTime=System.currentTimeMillis();
         }
         else synchronized (this) {
            try {
                  wait(200);
            } catch (Exception ex) {
            }
         }
      }
   }
   void drawAnts(Graphics g){
      for(int i=0;i<4;i++) g.drawImage((i==0||i==3?antRightImages:antLeftImages)[animFrame%2],state.itemCoords[i][0],toScreenY(antRows[i]),20);
      for(int i=0;i<4;i++) g.drawImage((i==0||i==3?antRightImages:antLeftImages)[animFrame%2],state.itemCoords[i][1],toScreenY(antRows[i]),20);
   }
   void drawCars(Graphics g){
      try{
         for(int i=0;i<7;i+=2){
            g.drawImage(carRightImage,state.enemyCoords[i][0],toScreenY(carRows[i]),20);
            g.drawImage(carRightImage,state.enemyCoords[i][1],toScreenY(carRows[i]),20);
         }
         for(int i=1;i<6;i+=2){
            g.drawImage(carLeftImage,state.enemyCoords[i][0],toScreenY(carRows[i]),20);
            g.drawImage(carLeftImage,state.enemyCoords[i][1],toScreenY(carRows[i]),20);
         }
      }catch(Exception e){
         e.printStackTrace();
         System.out.println("error in drawCars");
      }
   }
   void moveCars(){
      try{
         for(int i=0;i<7;i+=2)for(int j=0;j<2;j++){
            state.enemyCoords[i][j]+=2+state.mode;
            // Wrapped cars re-enter with a 0 to 9 pixel jitter taken from the clock, so pairs
            // drift apart over time.
            if(state.enemyCoords[i][j]>=canvasWidth+carLeftImage.getWidth()) state.enemyCoords[i][j]=-carLeftImage.getWidth()-(int)(System.currentTimeMillis()%10);
         }
         for(int i=1;i<6;i+=2)for(int j=0;j<2;j++){
            state.enemyCoords[i][j]-=2+state.mode;
            if(state.enemyCoords[i][j]<=-carRightImage.getWidth()-5) state.enemyCoords[i][j]=canvasWidth+carRightImage.getWidth()+(int)(System.currentTimeMillis()%10);
         }
      }catch(Exception e){e.printStackTrace();}
   }
   void moveAnts(){
      try{
         int i=0;
         for(int j=0;j<2;j++){
            state.itemCoords[i][j]+=1;
            if(state.itemCoords[i][j]>=canvasWidth+antRightImages[animFrame%2].getWidth()) state.itemCoords[i][j]=-antRightImages[animFrame%2].getWidth()-(int)(System.currentTimeMillis()%10);
         }
         i=1;
         for(int j=0;j<2;j++){
            state.itemCoords[i][j]-=1;
            if(state.itemCoords[i][j]<=-antLeftImages[animFrame%2].getWidth()-5) state.itemCoords[i][j]=canvasWidth+antLeftImages[animFrame%2].getWidth()+(int)(System.currentTimeMillis()%10);
         }
         i=2;
         for(int j=0;j<2;j++){
            state.itemCoords[i][j]-=1;
            if(state.itemCoords[i][j]<=-antLeftImages[animFrame%2].getWidth()-5) state.itemCoords[i][j]=canvasWidth+antLeftImages[animFrame%2].getWidth()+(int)(System.currentTimeMillis()%10);
         }
         i=3;
         for(int j=0;j<2;j++){
            state.itemCoords[i][j]+=1;
            if(state.itemCoords[i][j]>=canvasWidth+antRightImages[animFrame%2].getWidth()) state.itemCoords[i][j]=-antRightImages[animFrame%2].getWidth()-(int)(System.currentTimeMillis()%10);
         }
      }catch(Exception e){e.printStackTrace();}
   }
   void drawLogs(Graphics g){
      for(int i=0;i<4;i++) {
         g.drawImage(woodImage,state.shotCoords[i][0],toScreenY(logRows[i]),20);
         g.drawImage(woodImage,state.shotCoords[i][1],toScreenY(logRows[i]),20);
      }
   }
   void moveLogs(){
      try{
         for(int i=0;i<3;i+=2) for(int j=0;j<2;j++){
            state.shotCoords[i][j]+=2;
            // Carries the player along with the log it stands on (state.volume), but never pushes
            // the player past the right screen edge.
            if(state.volume/10==j&&state.volume%10==i&&state.lives+playerWidth+2<=canvasWidth) state.lives+=2;
            if(state.shotCoords[i][j]>=canvasWidth+woodImage.getWidth()) state.shotCoords[i][j]=-woodImage.getWidth()-(int)(System.currentTimeMillis()%10);
         }
         for(int i=1;i<4;i+=2) for(int j=0;j<2;j++){
            state.shotCoords[i][j]-=2;
            // Leftward drift likewise stops at x 0 instead of pushing the player off screen.
            if(state.volume/10==j&&state.volume%10==i&&state.lives-2>=zeroOffset) state.lives-=2;
            if(state.shotCoords[i][j]<=-woodImage.getWidth()-5) state.shotCoords[i][j]=canvasWidth+woodImage.getWidth()+(int)(System.currentTimeMillis()%10);
         }
      }catch(Exception e){e.printStackTrace();}
   }
   public void paint( Graphics g){
      try{
         drawGameState(g);
         if(paused){
            g.setColor(255,255,255); g.drawString("Pause",canvasWidth-5,canvasHeight-8,40);
         }
      }catch(Exception e) {e.printStackTrace();}
   }
   void drawBackground(Graphics g){
      int align=20;
      g.getFont().getHeight();
      if(System.currentTimeMillis()-lastAnimTime>100){
         animFrame=(animFrame+1)%4;
         lastAnimTime=System.currentTimeMillis();
      }
      int tileWidth;
      tileWidth=grassImage3.getWidth();
      for(int i=0;i<=canvasWidth/tileWidth;i++) g.drawImage(grassImage3,i*tileWidth,toScreenY(startY),align);
      for(int i=0;i<4;i++) g.drawImage(goalImage,i*slotSpacing*2,toScreenY(startY),align);
      for(int i=0;i<3;i++){
         if(!state.achievements[i]) g.drawImage(boneImage,i*slotSpacing*2+slotSpacing+3,toScreenY(3),align);
      }
      g.drawImage(waterImages[animFrame%2],startX-startX,toScreenY(startY+laneHeight*1),align);
      drawLogs(g);
      tileWidth=grassImage2.getWidth();
      for(int j=0;j<canvasWidth/tileWidth;j++){
         g.drawImage(grassImage2,j*tileWidth,toScreenY(riverBottomY),align);
         g.drawImage(grassImage2,j*tileWidth,toScreenY(riverBottomY+grassImage2.getHeight()),align);
         g.drawImage(grassImage2,j*tileWidth,toScreenY(riverBottomY+grassImage2.getHeight()*2),align);
      }
      g.setColor(160,160,160); g.fillRect(0,toScreenY(roadTopY),canvasWidth,roadBottomY);
      g.setColor(255,255,255);
      for(int i=0;i<7;i++){
         g.drawLine(0,toScreenY(roadTopY+i*(bandHeight+(int)10)),canvasWidth,toScreenY(roadTopY+i*(bandHeight+(int)10)));
      }
      drawCars(g);
      tileWidth=grassImage1.getWidth();
      for(int i=0;i<=canvasWidth/tileWidth;i++) g.drawImage(grassImage1,i*tileWidth,toScreenY(bottomGrassY),align);
      drawAnts(g);
      g.drawImage(treeImage,zeroOffset+1,toScreenY(treeRowY),align);
      g.drawImage(treeImage,zeroOffset+treeX2,toScreenY(treeRowY),align);
      g.setColor(255,255,255);

      g.fillRect(0,0,canvasWidth,4);
      g.setColor(255,0,0);
      byte effectiveMode=state.mode<=3?state.mode:(byte)3;
      // The countdown bar width scales state.stage against the full stage time. The mode is
      // clamped to 3 because mode reaches 4 after the final clear.
      g.fillRect(zeroOffset+1,zeroOffset+1,state.stage*(canvasWidth-2)/stageTimes[effectiveMode-1],2);
   }
   void drawImageFile(Graphics g, String path, int x, int y, int align){
      try{
         g.drawImage(Image.createImage(path),x,y,align);
      }catch (Exception ex){}
   }
   void drawMessage(Graphics g, String message, String scoreText){
      int fontHeight=g.getFont().getHeight(); int textWidth=g.getFont().stringWidth(scoreText);
      paused=false;
      g.drawImage(boardImage,0,0,20); drawImageFile(g,message,0,0,20);
      g.setColor(0,0,0);
      g.drawString(scoreText,zeroOffset+(canvasWidth-textWidth)/2+50,canvasHeight-15-fontHeight/2-90,20);
   }
   public void drawGameState(Graphics g){
      bdog.keepLightsOn();
      int align=20;
      int tmp=state.difficulty;
      g.setColor(255,255,255); g.fillRect(0,0,canvasWidth,canvasHeight);
      g.setColor(0,0,0);
      drawBackground(g);
      if(state.difficulty==1) soundPlayer.playSound(7);
      switch(tmp){
         case 1:
         case 7:
            g.drawImage(dogImage,state.lives,toScreenY(state.bonus),align);break;
         case 2:
            if(state.timeLeft<4){
                  // The drowning frame changes every 2 ticks, using indexes 0 and 1 while timeLeft
                  // is below 4.
                  g.drawImage(dogWaterImages[state.timeLeft/2],state.lives,toScreenY(state.bonus),align);
               }
            // The message board appears only after the animation, from tick 6 until the state ends
            // at tick 10.
            if(state.timeLeft>5) drawMessage(g,"/lifelose.png","Life : "+state.speed);
            break;
         case 3:
            if(state.timeLeft<6){
                  g.drawImage(dogDeathImages[state.timeLeft/2],state.lives,toScreenY(state.bonus),align);
               }
            if(state.timeLeft>5) drawMessage(g,"/lifelose.png","Life : "+state.speed);
            break;
         case 4:
            g.drawImage(dogImage,state.lives,toScreenY(state.bonus),align); drawMessage(g,"/stageclear.png","Score: "+state.combo); break;
         case 5:
            drawMessage(g,"/cong.png","Score: "+state.combo);break;
         case 6:
            drawMessage(g,"/gameover.png","Score: "+state.combo);break;
         case 31:
            if(state.timeLeft>timeTick+1)drawMessage(g,"/lifelose.png","Life : "+state.speed);

            break;
      }
   }
}
