package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.util.LinkedList;

/**
 * Legt im Hintergrund jede Modulart der Liste nacheinander aus (JSGeneratorArea.best_modul).
 */
public class BestModulThread extends Thread
{
	private JSGeneratorArea m_generator_area;
	private LinkedList<JSModulStruct> m_list;

	public BestModulThread(JSGeneratorArea generator_area, LinkedList<JSModulStruct> list)
	{
		m_generator_area = generator_area;
		m_list = list;
	}

	@Override
	public void run()
	{
		// The whole layout runs on this thread, and the thread itself is handed to best_modul.
		m_generator_area.best_modul(this, m_list);
	}
}
