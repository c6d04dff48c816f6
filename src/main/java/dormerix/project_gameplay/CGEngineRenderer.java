/*
 * Draws the gameplay scene through static methods: the cannon with its aim line, loose balls, hit
 * effects and world objects. Init loads textures into the static arrays, which stay null until it
 * runs, so RenderCannon and RenderBall need it called first. Every method maps game coordinates to
 * screen pixels by multiplying by CGEngine.m_fEngineScale and then adding m_fScreenOffsetX/Y.
 * Cannon, shooter and hit drawing also add m_fBoardStartY before scaling. The methods share the
 * static texture arrays, the vDir scratch vector and the cannonLineTime animation clock.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.VectorF2;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class CGEngineRenderer
{
	/**
	 * Drawn last in RenderCannon, as a frame around the selected ball.
	 */
	public static CGTexture m_SpaceShipSpotTexture;
		
	/**
	 * Set once when the class initialises, from the screen height at that moment. It is a length
	 * in screen pixels and is not multiplied by m_fEngineScale.
	 */
	private static float LENGTH_OF_CANNON_LINE = ApplicationData.screenHeight * 0.45f;
	/**
	 * Segment i is placed at i/12 of the way along the aim line.
	 */
	private static int NUM_CANNON_LINE_SEGMENTS = 12;
	
	/**
	 * cannonLineTime grows by m_deltaTime/150 on each aim-line draw, so every 150 units of
	 * accumulated delta time step the frame index by one.
	 */
	private static float CANON_ANIM_SPEED_DIV = 150.0f; // change this to change the aim line animation speed
	
    /**
     * A board-space Y offset, added before scaling. The two screen offsets below are in pixels and
     * are added after scaling.
     */
    public static float m_fBoardStartY = 0;
    public static float m_fScreenOffsetX = 0.0f;
    public static float m_fScreenOffsetY = 0.0f;
	
    /**
     * Indexed by ball color minus one, so valid colors run from 1 to 12. Index 0 or a value above
     * 12 would throw.
     */
    public static CGTexture[] 	m_Textures = new CGTexture[12];
    public static CGTexture[] 	m_boundaries = new CGTexture[3];
    /**
     * Four aim-line frames, picked modulo 4 per segment.
     */
    public static CGTexture[] 	m_canonLine = new CGTexture[4];
    /**
     * Frame 0 is the idle ship. Frames 1 to 3 are chosen from m_nReadyTimer in RenderCannon.
     */
    public static CGTexture[] 	m_SpaceShipTexture = new CGTexture[4];	

    public static float middleX = -1;
    
    static VectorF2 vOut = new VectorF2();
    /**
     * Filled in place by each RenderCannon call rather than allocated per frame.
     */
    protected  static VectorF2 vDir = new VectorF2();

    private static float cannonLineTime = 0.0f;
    
    public static void Init()
    {
        m_Textures[0] = TextureManager.CreateFilteredTexture("/gameplay/roll_ball1.png");
        m_Textures[1] = TextureManager.CreateFilteredTexture("/gameplay/roll_ball2.png");
        m_Textures[2] = TextureManager.CreateFilteredTexture("/gameplay/roll_ball3.png");
        m_Textures[3] = TextureManager.CreateFilteredTexture("/gameplay/roll_ball4.png");
        m_Textures[4] = TextureManager.CreateFilteredTexture("/gameplay/roll_ball5.png");
        m_Textures[5] = TextureManager.CreateFilteredTexture("/gameplay/roll_ball6.png");
        m_Textures[6] = TextureManager.CreateFilteredTexture("/gameplay/bomb_ball.png");
        m_Textures[7] = TextureManager.CreateFilteredTexture("/gameplay/time_ball.png");
        m_Textures[8] = TextureManager.CreateFilteredTexture("/gameplay/rainbow_ball.png");
        m_Textures[9] = TextureManager.CreateFilteredTexture("/gameplay/fire_ball.png");
        m_Textures[10] = TextureManager.CreateFilteredTexture("/gameplay/wall_ball.png");
        m_Textures[11] = TextureManager.CreateFilteredTexture("/gameplay/item_ball.png");
        

        // Loads spaceship0.png to spaceship3.png into the four slots.
        for(int i=0;i<=3;i++)
            m_SpaceShipTexture[i] = TextureManager.CreateFilteredTexture("/gameplay/spaceship"+i+".png");
        
        m_SpaceShipSpotTexture = TextureManager.CreateFilteredTexture("/gameplay/okulus.png");
        
        m_boundaries[0] = TextureManager.CreateFilteredTexture("/gameplay/border1_left.png");
        m_boundaries[1] = TextureManager.CreateFilteredTexture("/gameplay/border1_right.png");
        m_boundaries[2] = TextureManager.CreateFilteredTexture("/gameplay/border1_top.png");
        
        m_canonLine[0] = TextureManager.CreateFilteredTexture("/gameplay/hud_aim_1.png");
        m_canonLine[1] = TextureManager.CreateFilteredTexture("/gameplay/hud_aim_2.png");
        m_canonLine[2] = TextureManager.CreateFilteredTexture("/gameplay/hud_aim_3.png");
        m_canonLine[3] = TextureManager.CreateFilteredTexture("/gameplay/hud_aim_3.png");
    }
    
    /**
     * Does nothing while CGEngine.m_BallCannon is null. It draws in this order: aim line, current
     * ball, in-flight shooter balls, ship, selected ball, spot.
     */
    public static void RenderCannon() 
    {
        if(CGEngine.m_BallCannon!=null)
        {
        	// The far end of the aim line lies LENGTH_OF_CANNON_LINE pixels back along vDir from
        	// the scaled cannon position. The screen offsets are added only when the points are
        	// passed on.
        	VectorF2.VectorFromAngle((90+CGEngine.m_BallCannon.m_fCurrentAngle), vDir);
            
            ///-> Render Line
            int nX1 = (int)(CGEngine.m_BallCannon.m_fPosX*CGEngine.m_fEngineScale);
	        int nY1 = (int)((CGEngine.m_BallCannon.m_fPosY+m_fBoardStartY)*CGEngine.m_fEngineScale);
	        
	        int nX2 = (int)(nX1 - LENGTH_OF_CANNON_LINE*vDir.x);
	        int nY2 = (int)(nY1 - LENGTH_OF_CANNON_LINE*vDir.y);

	        // The aim line appears only when no shooter ball is in flight, so its animation clock
	        // also pauses meanwhile. The far end is passed first, which makes the cannon point the
	        // one that DrawCanonBallLine leaves undrawn.
	        if (CGEngine.m_BallCannon.m_arrShooters.isEmpty())
	        	DrawCanonBallLine((int)m_fScreenOffsetX + nX2,  (int)m_fScreenOffsetY + nY2, 
	            		(int)m_fScreenOffsetX + nX1,  (int)m_fScreenOffsetY + nY1);

	        // Draws the cannon's current color as a 2-radius square centred on the cannon. This
	        // happens only while m_MenObject exists and its m_nStartTime is negative.
	        if (CGEngine.m_MenObject!=null && CGEngine.m_MenObject.m_nStartTime < 0)
	        {
	        	Graphic2D.DrawRegion(m_Textures[CGEngine.m_BallCannon.m_nColor-1], 
	            		(CGEngine.m_BallCannon.m_fPosX - CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetX, 
	            		(CGEngine.m_BallCannon.m_fPosY+m_fBoardStartY - CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetY,
	            		0, 0, 
	            		(CGEngine.m_BallCannon.m_fPosX + CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetX, 
	            		(CGEngine.m_BallCannon.m_fPosY+m_fBoardStartY + CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetY,
	            		1, 1);
	        }
            
            int i = 0;


            while(i<CGEngine.m_BallCannon.m_arrShooters.size())
            {
            	// Each element of m_arrShooters must be a CGBallShooter, and its m_nColor must lie
            	// in 1..12.
            	CGBallShooter pBS = (CGBallShooter)CGEngine.m_BallCannon.m_arrShooters.elementAt(i);
            	{
		            Graphic2D.DrawRegion(m_Textures[pBS.m_nColor-1], 
		            		(pBS.m_fBallX - CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetX, 
		            		(m_fBoardStartY + pBS.m_fBallY - CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetY,
		            		0, 0, 
		            		(pBS.m_fBallX + CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetX, 
		            		(m_fBoardStartY + pBS.m_fBallY + CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetY,
		            		1, 1);
            	}
            	
            	
            	i++;

            }
                        
        	{
	            // spaceship, frame chosen by the ready timer
	            
	            i = 0;
	            // The frame is 1 + m_nReadyTimer/170. Timer values 1..169 give frame 1, 170..339
	            // give frame 2, and 340..509 give frame 3. The timer must stay below 510, or the
	            // index passes the four frames.
	            if(CGEngine.m_BallCannon.m_nReadyTimer > 0)
	        	{
	            	i = 1 + CGEngine.m_BallCannon.m_nReadyTimer / 170;
	        	}
	            
            	// The ship spans 6 radii across, centred on the cannon, and runs from the cannon's
            	// Y down 4.5 radii.
            	Graphic2D.DrawRegion(m_SpaceShipTexture[i], 
        			(CGEngine.m_BallCannon.m_fPosX - 3.0f*CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetX,
    				(CGEngine.m_BallCannon.m_fPosY + m_fBoardStartY)*CGEngine.m_fEngineScale + m_fScreenOffsetY, 
    				0, 0, 
    				(CGEngine.m_BallCannon.m_fPosX + 3.0f*CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetX, 
    				(CGEngine.m_BallCannon.m_fPosY + m_fBoardStartY + 4.5f*CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetY,
    				1, 1);
        	}
        	

            // draw the selected ball
        	// The next color replaces the current one once m_nStartTime is negative.
        	i = CGEngine.m_BallCannon.m_nColor;
        	// The swap also needs m_BallObject to be non-null, not just a negative start time.
        	if(CGEngine.m_BallObject!=null && CGEngine.m_MenObject!=null && CGEngine.m_MenObject.m_nStartTime < 0)
        		i = CGEngine.m_BallCannon.m_nNextColor;
            // The selected ball sits 2.5 to 4.5 radii below the cannon, inside the ship's lower
            // part.
            Graphic2D.DrawRegion(m_Textures[i-1], 
    				(CGEngine.m_BallCannon.m_fPosX - CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetX, 
    				(CGEngine.m_BallCannon.m_fPosY+m_fBoardStartY + 2.5f*CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetY,
    				0, 0, 
    				(CGEngine.m_BallCannon.m_fPosX + CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetX, 
    				(CGEngine.m_BallCannon.m_fPosY+m_fBoardStartY + 4.5f*CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetY,
    				1, 1);
            
            // The spot reaches 0.9 radii wider on each side and 0.2 radii past the ball at top and
            // bottom, so it frames the ball drawn just before.
            Graphic2D.DrawRegion(m_SpaceShipSpotTexture, 
        			(CGEngine.m_BallCannon.m_fPosX - 1.9f*CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetX,
    				(CGEngine.m_BallCannon.m_fPosY+m_fBoardStartY + 2.3f*CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetY, 
    				0, 0, 
    				(CGEngine.m_BallCannon.m_fPosX + 1.9f*CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetX, 
    				(CGEngine.m_BallCannon.m_fPosY+m_fBoardStartY + 4.7f*CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetY,
    				1, 1);
        }

	}
    
    /**
     * The points are screen pixels with offsets already applied. dx and dy become the unit
     * direction from the first point to the second.
     */
    private static void DrawCanonBallLine(int nX1, int nY1, int nX2, int nY2)
    {
    	 float dx, dy, length;
         
         dx = nX2 - nX1;
         dy = nY2 - nY1;
         length = dx*dx + dy*dy;
		 length = (float) Math.sqrt(length);
         dx /= length;
         dy /= length;

         Graphic2D.SetColor(0xffffff);
         
         // Advanced once per call, so the animation speed depends only on accumulated delta time.
         cannonLineTime += (ApplicationData.m_deltaTime/CANON_ANIM_SPEED_DIV);
         // the aim frame for each segment comes from the animation time plus the segment index;
         // segments past a side border are mirrored back inside it
         for(int i = 0; i < NUM_CANNON_LINE_SEGMENTS; i++)
         {
        	 // Dividing by length and then multiplying back gives nX1 + (nX2 - nX1) * i / 12.
        	 // Segment 0 sits on the first point and segment 11 at 11/12 of the way, so the second
        	 // point itself is never drawn.
        	 int nX = (int)(nX1 + dx * length * i/NUM_CANNON_LINE_SEGMENTS);
             int nY = (int)(nY1 + dy * length * i/NUM_CANNON_LINE_SEGMENTS);
             
             // Sample frames: at cannonLineTime 2.3, segments 0, 1, 2 and 3 use frames 2, 3, 0 and
             // 1. Each whole unit of time shifts the pattern by one segment. Mirroring, with a
             // left border 20 wide: nX 5 becomes 2*20-5 = 35. On the right, with screenWidth 480
             // and border 20, the edge is 460, so nX 470 becomes 450. A point is reflected only
             // once.
             if(nX < m_boundaries[0].GetWidth())
            	 Graphic2D.DrawImage(m_canonLine[((int)cannonLineTime+i)%4], 2*m_boundaries[0].GetWidth() - nX, nY, 3);
             else if(nX > ApplicationData.screenWidth - m_boundaries[1].GetWidth() )
            	 Graphic2D.DrawImage(m_canonLine[((int)cannonLineTime+i)%4], 2*(ApplicationData.screenWidth - m_boundaries[1].GetWidth()) - nX, nY, 3);
             else
            	 Graphic2D.DrawImage(m_canonLine[((int)cannonLineTime+i)%4], nX, nY, 3);
         }
	}

	/**
	 * Draws nothing. In the shown code, m_boundaries is read only for its widths, in
	 * DrawCanonBallLine.
	 */
	public static void RenderBoundaries()
    {
    }
    
    /**
     * nColor is a char used as a number, and it must be 1..12. Unlike the cannon drawing,
     * m_fBoardStartY is not added, so fY must already be in the space the caller wants.
     */
    public static void RenderBall(char nColor, float fX, float fY)
    {
        Graphic2D.DrawRegion(m_Textures[nColor-1], 
        		(fX - CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetX, 
        		(fY - CGBoard.eBallRadius)*CGEngine.m_fEngineScale + m_fScreenOffsetY,
        		0, 0, 
        		(CGBoard.eBallRadius + fX)*CGEngine.m_fEngineScale + m_fScreenOffsetX, 
        		(CGBoard.eBallRadius + fY)*CGEngine.m_fEngineScale + m_fScreenOffsetY,
        		1, 1);
    }
    
	public static void RenderHit(CGHit hit, float x, float y) 
	{		
		// Missing frames are stored as null, and the hit is then skipped for this draw.
		CGTexture texture = CGHit.m_HitTextures[hit.m_nType][hit.m_nCurrentFrame];
		
		if (texture != null)
		{			
			// Adding 0.5 before truncating rounds the scaled position to the nearest pixel for
			// non-negative values. The offsets are truncated separately.
			int nX = ((int)(CGEngine.m_fEngineScale*x+0.5f)) + (int)m_fScreenOffsetX;
			int nY = ((int)( (m_fBoardStartY + y)*CGEngine.m_fEngineScale+0.5f)) + (int)m_fScreenOffsetY;
			// Only types 4 through 12 are clamped, keeping half the texture width between the
			// point and each screen edge. With width 64 and screenWidth 480, nX 10 becomes 32 and
			// nX 470 becomes 448.
			if(hit.m_nType >= 0x4 && hit.m_nType < 0xd)
			{
				if(nX < texture.GetWidth()/2)
					nX = texture.GetWidth()/2;
				else if(nX > ApplicationData.screenWidth-texture.GetWidth()/2)
					nX = ApplicationData.screenWidth-texture.GetWidth()/2;
			}

			Graphic2D.DrawImage(texture, nX, nY, 17);
		}
	}
    
    public static void RenderWorldObject(WorldObject obj)
    {
    	if(obj.m_bVisible)
    	{
    	
    		// m_nAnimSize 1 draws the whole first texture. Any other value, including 0, takes the
    		// sprite-sheet branch below.
    		if(obj.m_nAnimSize == 1)
    		{
    			if(CGEngine.m_bEngineChangeAxis)
	    		{
	    			// The centre is swapped: the new X is 480 minus the old centre Y, and the new
	    			// Y is the old centre X. Centre (100, 30) becomes (450, 100).
	    			float centerX = obj.m_fX + obj.m_fW/2;
	    			float centerY = obj.m_fY + obj.m_fH/2;
	    			float temp;
	        			
	    			temp = centerY;
	    			centerY = centerX;
	    			centerX = 480-temp;
	        			
	    			Graphic2D.DrawImage(obj.m_Texture[0], 
	    				((int)(CGEngine.m_fEngineScale*centerX) + (int)m_fScreenOffsetX), 
	    				((int)(CGEngine.m_fEngineScale*centerY) + (int)m_fScreenOffsetY), 
	    				3);
	    		}
	    		else
	    		{
	    			// This path stretches the texture over the object's rectangle. Unlike board
	    			// drawing, it adds no m_fBoardStartY.
	    			if(obj.m_Texture[0] != null)
	    				Graphic2D.DrawRegion(obj.m_Texture[0], 
	    					obj.m_fX * CGEngine.m_fEngineScale + m_fScreenOffsetX, 
	    					obj.m_fY * CGEngine.m_fEngineScale + m_fScreenOffsetY,
	        				0, 0, 
	        				(obj.m_fX + obj.m_fW) * CGEngine.m_fEngineScale + m_fScreenOffsetX, 
	        				(obj.m_fY + obj.m_fH) * CGEngine.m_fEngineScale + m_fScreenOffsetY,
	        				1, 1);
	            }
    		}
    		else
    		{
    			int frame = 0, frame_x = 0, frame_y = 0;
    			float tex_x1 = 0, tex_y1 = 0, tex_x2 = 1, tex_y2 = 1;
    			float x = obj.m_fX, y = obj.m_fY;
    			if(obj.m_nAnimSize > 1)
    			{
    				// The frame is read row-major across m_nAnimGridX columns. Frame 5 on a 4-by-2
    				// grid gives column 1 and row 1, so u runs 0.25..0.5 and v runs 0.5..1.0. Both
    				// grid sizes must be non-zero.
    				frame = obj.m_nCurrentFrame;
    				frame_x = frame%obj.m_nAnimGridX;
    				frame_y = frame/obj.m_nAnimGridX;
    				
    				tex_x1 =  frame_x/(float)obj.m_nAnimGridX;
    				tex_y1 =  frame_y/(float)obj.m_nAnimGridY;
    				tex_x2 =  tex_x1 + 1/(float)obj.m_nAnimGridX;
    				tex_y2 =  tex_y1 + 1/(float)obj.m_nAnimGridY;
    			}
    			
    			// m_nMirror selects the mirroring: 1 horizontal, 2 vertical, 3 both
    			if(obj.m_nMirror == 1)
    			{
    				// Mirroring works by swapping the texture coordinates passed for the two
    				// corners: u for 1, v for 2, both for 3.
    				Graphic2D.DrawRegion(obj.m_Texture[0], 
    					m_fScreenOffsetX + CGEngine.m_fEngineScale*x, 
    					m_fScreenOffsetY + CGEngine.m_fEngineScale*y,
        				tex_x2, tex_y1, 
        				m_fScreenOffsetX + (obj.m_fW + x) * CGEngine.m_fEngineScale, 
        				m_fScreenOffsetY + (obj.m_fH + y) * CGEngine.m_fEngineScale,
        				tex_x1, tex_y2);
    			}
				else if(obj.m_nMirror == 2)
    			{
		    		Graphic2D.DrawRegion(obj.m_Texture[0], 
						m_fScreenOffsetX + CGEngine.m_fEngineScale*x, 
						m_fScreenOffsetY + CGEngine.m_fEngineScale*y,
    					tex_x1, tex_y2,
    					m_fScreenOffsetX + (obj.m_fW + x) * CGEngine.m_fEngineScale, 
    					m_fScreenOffsetY + (obj.m_fH + y) * CGEngine.m_fEngineScale,
    					tex_x2, tex_y1);
    			}
    			else if(obj.m_nMirror == 3)
    			{
    				Graphic2D.DrawRegion(obj.m_Texture[0], 
    					m_fScreenOffsetX + CGEngine.m_fEngineScale*x, 
    					m_fScreenOffsetY + CGEngine.m_fEngineScale*y,
        				tex_x2, tex_y2,
        				m_fScreenOffsetX + (obj.m_fW + x) * CGEngine.m_fEngineScale, 
        				m_fScreenOffsetY + (obj.m_fH + y) * CGEngine.m_fEngineScale,
        				tex_x1, tex_y1);
    			}
    			else
    			{
		    		// Any other m_nMirror value draws unmirrored.
		    		Graphic2D.DrawRegion(obj.m_Texture[0], 
    					m_fScreenOffsetX + CGEngine.m_fEngineScale*x, 
    					m_fScreenOffsetY + CGEngine.m_fEngineScale*y,
    					tex_x1, tex_y1,
    					m_fScreenOffsetX + (obj.m_fW + x) * CGEngine.m_fEngineScale, 
    					m_fScreenOffsetY + (obj.m_fH + y) * CGEngine.m_fEngineScale,
    					tex_x2, tex_y2);
    			}
    		}
    	}
    }
}
