/*
 * Stand-in for the VRML97 loader's scene (no registry serves that loader): a small working
 * replacement written for this project. The scene group holds what VrmlLoader read.
 */
package org.jdesktop.j3d.loaders.vrml97;

import com.sun.j3d.loaders.SceneBase;

import javax.media.j3d.BranchGroup;

public class VrmlScene extends SceneBase
{
	VrmlScene(BranchGroup sceneGroup)
	{
		setSceneGroup(sceneGroup);
	}
}
