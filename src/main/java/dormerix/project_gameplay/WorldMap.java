/*
 * Holds the scenery objects read from a binary stream, then animates and draws them layer by layer
 * each frame. Load rebuilds the list from the stream, Render walks the requested layer range and
 * hands each object to Animate and then to CGEngineRenderer, and FindObjectByCollisionID lets
 * other code fetch one object by its id. The objects in m_Objects are shared: the animation state
 * Render changes is the same state a caller of FindObjectByCollisionID sees and can restart.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.util.Vector;

/**
 * The scenery behind the board: objects on layers, read from the binary map file. Objects with
 * collision ids 1 (men), 2 (chicken) and 3 (ball) are looked up by CGEngine.
 */
public class WorldMap
{
	// objects in file order
	protected Vector m_Objects = new Vector();
	
	/**
	 * Reads the object count, then per object: texture path, x, y, w, h, frames, grid x, grid y,
	 * frame ms, mirror, collision id, layer, loop. The two ints after the objects (moves, score)
	 * are left in the stream. A broken file keeps the objects read completely before the error.
	 */
	public void Load(DataInputStream dis)
	{
		// A fresh list means that loading again replaces the old objects instead of appending to
		// them.
		m_Objects = new Vector();
		try
		{
			int nCount = dis.readInt();
			for (int i = 0; i < nCount; i++)
			{
				String szTexture = CGEngine.importString(dis);
				if (szTexture == null)
				{
					Log.DEBUG_LOG(16, "WorldMap: bad texture name of object " + i);
					// The loop stops at the first unreadable name, but objects added before it
					// stay in the list.
					break;
				}
				
				WorldObject obj = new WorldObject();
				obj.m_fX = dis.readInt();
				obj.m_fY = dis.readInt();
				obj.m_fW = dis.readInt();
				obj.m_fH = dis.readInt();
				obj.m_nAnimSize = dis.readInt();
				obj.m_nAnimGridX = dis.readInt();
				obj.m_nAnimGridY = dis.readInt();
				obj.m_nFrameMs = dis.readInt();
				obj.m_nMirror = dis.readInt();
				obj.m_nCollisionID = dis.readInt();
				obj.m_nLayer = dis.readInt();
				obj.m_nStayOnLastFrame = dis.readInt();
				
				// a sheet needs a grid that holds its frames
				if (obj.m_nAnimGridX < 1)
					obj.m_nAnimGridX = 1;
				// Grid sizes below 1 become 1, so the frame cap below is at least one frame.
				if (obj.m_nAnimGridY < 1)
					obj.m_nAnimGridY = 1;
				// The frame count is capped at the grid's cell count: a 2x2 grid declared with 6
				// frames keeps 4.
				if (obj.m_nAnimSize > obj.m_nAnimGridX * obj.m_nAnimGridY)
					obj.m_nAnimSize = obj.m_nAnimGridX * obj.m_nAnimGridY;
				
				// An empty path leaves m_Texture[0] null.
				if (szTexture.length() > 0)
					obj.m_Texture[0] = TextureManager.CreateTexture(szTexture);
				
				// looping scenery plays from the start; men and chicken wait for the game
				if (obj.m_nAnimSize > 1 && obj.m_nStayOnLastFrame != 0
						&& obj.m_nCollisionID != 1 && obj.m_nCollisionID != 2)
				{
					// A start time of 0 instead of the default -1 lets Animate advance the object
					// from the first frame on.
					obj.m_nStartTime = 0;
				}
				
				m_Objects.addElement(obj);
			}
		}
		catch (Exception e)
		{
			// Any read error, such as a stream that ends early, ends the load here and keeps the
			// objects already added.
			Log.DEBUG_LOG(16, "WorldMap: loading error after " + m_Objects.size() + " objects");
		}
	}
	
	/**
	 * Steps and draws the objects of layers nFirstLayer..nLastLayer, layer by layer, each layer
	 * in file order.
	 */
	public void Render(int nFirstLayer, int nLastLayer)
	{
		int nDeltaTime = ApplicationData.m_deltaTime;
		// A negative frame delta is treated as 0, so animations never step backwards.
		if (nDeltaTime < 0)
			nDeltaTime = 0;
		
		final int nSize = m_Objects.size();
		// Layers are the outer loop, so a lower layer is drawn before a higher one whatever the
		// file order, and each frame scans the whole list once per layer.
		for (int nLayer = nFirstLayer; nLayer <= nLastLayer; nLayer++)
		{
			for (int i = 0; i < nSize; i++)
			{
				WorldObject obj = (WorldObject)m_Objects.elementAt(i);
				if (obj.m_nLayer == nLayer)
				{
					Animate(obj, nDeltaTime);
					CGEngineRenderer.RenderWorldObject(obj);
				}
			}
		}
	}
	
	/**
	 * Advances a playing object (m_nStartTime >= 0). At the end of its frames it loops when
	 * m_nStayOnLastFrame is not 0, else it goes idle on frame 0.
	 */
	private static void Animate(WorldObject obj, int nDeltaTime)
	{
		if (obj.m_nStartTime < 0)
			return;
		
		// Zero or negative frame times and counts become 1, which keeps the division and modulo
		// below away from zero.
		final int nFrameMs = (obj.m_nFrameMs > 0) ? obj.m_nFrameMs : 1;
		final int nFrames = (obj.m_nAnimSize > 0) ? obj.m_nAnimSize : 1;
		final int nLength = nFrameMs * nFrames;
		
		obj.m_nStartTime += nDeltaTime;
		if (obj.m_nStartTime >= nLength)
		{
			if (obj.m_nStayOnLastFrame != 0)
			{
				// A looping object wraps around: 4 frames of 100 ms give 400 ms, so 390 + 30 = 420
				// becomes 20, which is frame 0.
				obj.m_nStartTime %= nLength;
			}
			else
			{
				// A one-shot play ends idle on frame 0, and Animate skips it until other code sets
				// m_nStartTime to 0 or more again.
				obj.m_nStartTime = -1;
				obj.m_nCurrentFrame = 0;
				return;
			}
		}
		// The frame is the elapsed time divided by the frame time: 250 ms at 100 ms per frame is
		// frame 2.
		obj.m_nCurrentFrame = obj.m_nStartTime / nFrameMs;
	}
	
	/**
	 * The first object in file order with that collision id, or null.
	 */
	public WorldObject FindObjectByCollisionID(int nID)
	{
		final int nSize = m_Objects.size();
		for (int i = 0; i < nSize; i++)
		{
			WorldObject obj = (WorldObject)m_Objects.elementAt(i);
			if (obj.m_nCollisionID == nID)
				return obj;
		}
		return null;
	}
}
