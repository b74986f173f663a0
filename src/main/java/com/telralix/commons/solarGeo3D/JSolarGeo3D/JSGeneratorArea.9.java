package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import javax.swing.JPanel;

public class JSGeneratorArea extends JPanel implements MouseListener, MouseMotionListener, KeyListener
{
	/**
	 * Fills the roof outward from the vertical centre line, starting at the bottom edge r_unten.
	 * The left half is filled right to left, then the right half left to right. Each pass goes up
	 * one row when x leaves its half. Modules go into m_module and their rows into mModuleGrid.
	 * With no module name nothing is cleared and nothing is placed.
	 */
	public void create_module_mitte(DACHTYPE _dachtyp)  throws OutOfMemoryError
	{
		String modul_name = m_jsolar3d.getModulName();

		float x, y, prev_y = 0.0F;
		if (modul_name == null) return;

		clear_module();


		make_coordinate(m_world_length, m_world_height, false);


		float modulreihenab = 0.0F;

		if (m_jsolar3d.moduleSchraegAufstaendern())
		{
			modulreihenab = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);
		}

		try{
			float ab_modul = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
			float ab_modulgruppen = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
			float r_links = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Links);
			float r_rechts = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Rechts);
			float r_oben = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Oben);
			float r_unten = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Unten);

			float modul_b = m_jsolar3d.getModulOrgWidth();
			float modul_h = m_jsolar3d.getModulOrgHeight();

			if (m_jsolar3d.getIsQuer())
			{
				float tausch = modul_h;
				modul_h = modul_b;
				modul_b = tausch;
			}


			// projiziere das Modulmass mit dem Cosinus der Modulneigung
			if (_dachtyp != DACHTYPE.FLACH)
			{
				modul_b = (float)(modul_b * Math.cos(m_jsolar3d.getModulNeigung() * 2.0F * Math.PI / 360));
				// On pitched roofs the row spacing lifts the gap between modules in a row, so
				// ab_modul is never less than modulreihenab. On flat roofs the same floor applies
				// to ab_modulgruppen instead.
				if (ab_modul < modulreihenab) ab_modul = modulreihenab;
			}
			else
			{
				modul_h = (float)(modul_h * Math.cos(m_jsolar3d.getModulNeigung() * 2.0F * Math.PI / 360));
				if (ab_modulgruppen < modulreihenab) ab_modulgruppen = modulreihenab;
			}


			x = -(0.5F * ab_modul) - modul_b + m_world_length / 2.0F;
			y = r_unten;

			List<JSModul> pos = new LinkedList<JSModul>();	// merkt die Module je Zeile

			float local_m_world_length = m_world_length;
			float local_m_world_height = m_world_height;

			// With a rotated roof the area is the bounding box of the 2D outline times m_factor.
			// The left, bottom and top margins are then set to zero, while r_rechts still applies.
			if (jsGraphics2D							 != null
			&&  jsGraphics2D.getRect2D() != null
			&&	m_jsolar3d.getDachDrehwinkel() > 0.0F)
			{
				local_m_world_length = (float)(m_factor * (jsGraphics2D.getRect2D().getMaxX()  - jsGraphics2D.getRect2D().getMinX()));
				local_m_world_height = (float)(m_factor * (jsGraphics2D.getRect2D().getMaxY()	 - jsGraphics2D.getRect2D().getMinY()));

				r_unten = 0.0F;
				r_links = 0.0F;
				r_oben =	0.0F;
				x = -(0.5F * ab_modul) + local_m_world_length / 2.0F;
				y = r_unten;
			}

			// Module mittig auf Zeile
			// Start: Mittelpunkt - 0.5 * ab_modul - Modulbreite
			x = -modul_b - (0.5F * ab_modul) + local_m_world_length / 2.0F;
			y = r_unten;
			prev_y = y;

			// The stop line is r_links minus one gap, so the last module may still touch the left
			// margin after x is stepped back by ab_modul plus modul_b.
			float abstand = (r_links - ab_modul);


			// platziere entsprechend der Vorgabe
			if (m_jsolar3d.getNumberOfModulesToBePlaced() > 0)
			{
				int modul_counter = 1;
				// modul_counter is shared with the right-hand pass, so the total across both
				// halves stays within getNumberOfModulesToBePlaced(). Its post-increment runs only
				// when x is still in range.
				while (x >= abstand && modul_counter++ <= m_jsolar3d.getNumberOfModulesToBePlaced())
				{
					if (x >= (abstand - modul_b) )
					{
						JSModul new_modul = new JSModul( modul_name, x, y + modul_h, modul_b , modul_h, 0.0F, m_jsolar3d.getIsQuer());

						new_modul.m_bilddatei			 = m_jsolar3d.getBildDateiname();
						new_modul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();

						// If m_module refuses the module, the method returns right away.
						// del_not_allowed_module() is then skipped and m_modify is not set.
						if (!m_module.add(new_modul)) return;

						// A module whose y is within 0.01 of the previous one joins the current
						// row. Otherwise the finished row goes to mModuleGrid and a new one
						// starts. The check uses prev_y, so float drift from repeated additions
						// does not split a row.
						if (Math.abs(y-prev_y)<=0.01F)
						{
							pos.add(new_modul);
						}
						else
						{
							mModuleGrid.add(pos);
							pos = new LinkedList<JSModul>();
							pos.add(new_modul);
						}
					}
					prev_y = y;
					x -= ab_modul + modul_b;

					if (x < abstand)
					{
						x = -modul_b - (0.5F * ab_modul) + local_m_world_length / 2.0F;
						y += modul_h + ab_modulgruppen;
					}
					// Filling stops once the next row would cross the top margin. It does not stop
					// on the first row that merely starts too high.
					if (y + modul_h + r_oben >= local_m_world_height)
					{
						break;
					}
				}

				// The row still open is stored before the right-hand pass, which starts a new set
				// of rows from the bottom. The same row list pos carries over, so its first module
				// may join that list if y matches prev_y.
				mModuleGrid.add(pos);

				x = 0.5F * ab_modul + local_m_world_length / 2.0F;
				y = r_unten;

				// For the right half the stop line is the right margin, measured from the left
				// edge of the area.
				abstand = (local_m_world_length - r_rechts);

				while (x <= abstand && modul_counter++ <= m_jsolar3d.getNumberOfModulesToBePlaced())
				{
					if (x <= (abstand - modul_b))
					{
						JSModul new_modul = new JSModul(modul_name, x, y + modul_h, modul_b, modul_h, 0.0F, m_jsolar3d.getIsQuer());

						new_modul.m_bilddatei			 = m_jsolar3d.getBildDateiname();
						new_modul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();

						if (!m_module.add(new_modul)) return;
						if (Math.abs(y-prev_y)<=0.01F)
						{
							pos.add(new_modul);
						}
						else
						{
							mModuleGrid.add(pos);
							pos = new LinkedList<JSModul>();
							pos.add(new_modul);
						}
					}
					prev_y = y;
					x += ab_modul + modul_b;

					if (x > abstand)
					{
						x = 0.5F * ab_modul + local_m_world_length / 2.0F;
						y += modul_h + ab_modulgruppen;
					}
					if (y + modul_h + r_oben >= local_m_world_height)
					{
						break;
					}
				}

				mModuleGrid.add(pos);
			}
			else
			{
				// platziere entsprechend des zur verfuegung stehenden Platzes auf dem Dach
				while (x >= abstand)
				{
					if (x >= (abstand - modul_b) )
					{
						JSModul new_modul = new JSModul( modul_name, x, y + modul_h, modul_b , modul_h, 0.0F, m_jsolar3d.getIsQuer());

						new_modul.m_bilddatei			 = m_jsolar3d.getBildDateiname();
						new_modul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();

						if (!m_module.add(new_modul)) return;

						if (Math.abs(y-prev_y)<=0.01F)
						{
							pos.add(new_modul);
						}
						else
						{
							mModuleGrid.add(pos);
							pos = new LinkedList<JSModul>();
							pos.add(new_modul);
						}
					}
					prev_y = y;
					x -= ab_modul + modul_b;

					if (x < abstand)
					{
						x = -modul_b - (0.5F * ab_modul) + local_m_world_length / 2.0F;
						y += modul_h + ab_modulgruppen;
					}
					if (y + modul_h + r_oben >= local_m_world_height)
						{
					// 		ueber Dachoberkante !!!
							break;
						}
				}

				// letzte Reihe einbauen
				mModuleGrid.add(pos);

				x = 0.5F * ab_modul + local_m_world_length / 2.0F;
				y = r_unten;

				abstand = (local_m_world_length - r_rechts);

				while (x <= abstand)
				{
					if (x <= (abstand- modul_b))
					{
						JSModul new_modul = new JSModul( modul_name, x, y + modul_h, modul_b, modul_h, 0.0F, m_jsolar3d.getIsQuer());

						new_modul.m_bilddatei			 = m_jsolar3d.getBildDateiname();
						new_modul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();

						if (!m_module.add(new_modul)) return;
						if (Math.abs(y-prev_y)<=0.01F)
						{
							pos.add(new_modul);
						}
						else
						{
							mModuleGrid.add(pos);
							pos = new LinkedList<JSModul>();
							pos.add(new_modul);
						}
					}
					prev_y = y;
					x += ab_modul + modul_b;

					if (x > abstand)
					{
						x = 0.5F * ab_modul + local_m_world_length / 2.0F;
						y += modul_h + ab_modulgruppen;
					}
					if (y + modul_h + r_oben >= local_m_world_height)
					{
						// ueber Dachoberkante !!!
						break;
					}
				}

				mModuleGrid.add(pos);
			}

			// This runs only after both halves are placed, so the grid is built first and thinned
			// afterwards.
			del_not_allowed_module();
		}
		catch (Exception ex)
		{
			clear_module();
		}
		catch (OutOfMemoryError oome)
		{
			clear_module();
			m_modify = true;
		}

		// m_modify is set on every path that reaches the end, including both failure paths.
		m_modify = true;
	}

	/**
	 * This mirrors create_module_mitte but starts at the top edge, just below r_oben, and steps
	 * rows downward. Unlike create_module_mitte, it clears and rebuilds the grid even when the
	 * module name is null.
	 */
	public void create_module_mitte_oben(DACHTYPE _dachtyp) throws OutOfMemoryError
	{
		float x, y, prev_y = 0.0F;
		clear_module();

		make_coordinate(m_world_length, m_world_height, false);

		float modulreihenab = 0.0F;
		float ab_modulgruppen;
		float r_links, r_rechts, r_oben, r_unten;

		if (m_jsolar3d.moduleSchraegAufstaendern())
		{
			modulreihenab = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);
		}

		try
		{
			float ab_modul = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
			ab_modulgruppen = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
			r_links = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Links);
			r_rechts = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Rechts);
			r_oben = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Oben);
			r_unten = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Unten);

			String modul_name = m_jsolar3d.getModulName();
			float modul_b = m_jsolar3d.getModulOrgWidth();
			float modul_h = m_jsolar3d.getModulOrgHeight();

			if (m_jsolar3d.getIsQuer())
			{
				float tausch = modul_h;
				modul_h = modul_b;
				modul_b = tausch;
			}


			if (_dachtyp != DACHTYPE.FLACH)
			{
				modul_b = (float)(modul_b * Math.cos((m_jsolar3d.getModulNeigung() * 2.0F * Math.PI / 360)));
				if (ab_modul < modulreihenab) ab_modul = modulreihenab;
			}
			else
			{
				modul_h = (float)(modul_h * Math.cos((m_jsolar3d.getModulNeigung() * 2.0F * Math.PI / 360)));
				if (ab_modulgruppen < modulreihenab) ab_modulgruppen = modulreihenab;
			}

			x = -(0.5F * ab_modul) - modul_b + this.m_world_length / 2.0F;
			// y is the lower edge of the top row; JSModul receives y plus modul_h as its upper
			// edge.
			y = m_world_height - r_oben - modul_h;
			List<JSModul> pos = new LinkedList<JSModul>();	// merkt die Module je Zeile

			float local_m_world_length = m_world_length;
			float local_m_world_height = m_world_height;

			if (jsGraphics2D							 != null
			&&  jsGraphics2D.getRect2D() != null
			&&	m_jsolar3d.getDachDrehwinkel() > 0.0F)
			{
				local_m_world_length = (float)(m_factor * (jsGraphics2D.getRect2D().getMaxX()  - jsGraphics2D.getRect2D().getMinX()));
				local_m_world_height = (float)(m_factor * (jsGraphics2D.getRect2D().getMaxY()	 - jsGraphics2D.getRect2D().getMinY()));

				r_unten = 0.0F;
				r_links = 0.0F;
				r_oben =	0.0F;
				x = -(0.5F * ab_modul) - modul_b + local_m_world_length / 2.0F;
				y = local_m_world_height - r_oben - modul_h;
			}


			// Module mittig auf Zeile
			// Start: Mittelpunkt - 0.5 * ab_modul - Modulbreite
			x = -modul_b - (0.5F * ab_modul) + local_m_world_length / 2.0F;
			y = local_m_world_height - r_oben - modul_h;

			float abstand = (r_links - ab_modul);

			prev_y = y;


			// platziere entsprechend der Vorgabe
			if (m_jsolar3d.getNumberOfModulesToBePlaced() > 0)
			{
				int modul_counter = 1;
				while (x >= abstand && modul_counter++ <= m_jsolar3d.getNumberOfModulesToBePlaced())
				{
					if (x >= (abstand - modul_b))
					{
						JSModul new_modul = new JSModul( modul_name, x, y + modul_h, modul_b, modul_h, 0.0F, m_jsolar3d.getIsQuer());

						new_modul.m_bilddatei			 = m_jsolar3d.getBildDateiname();
						new_modul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();

						if (!m_module.add(new_modul)) return;
						if (Math.abs(y - prev_y) <= 0.01F)
						{
							pos.add(new_modul);
						}
						else
						{
							mModuleGrid.add(pos);
							pos = new LinkedList<JSModul>();
							pos.add(new_modul);
						}
					}
					prev_y = y;
					x -= ab_modul + modul_b;

					if (x < abstand)
					{
						x = -modul_b - (0.5F * ab_modul) + local_m_world_length / 2.0F;
						y -= modul_h + ab_modulgruppen;
					}
					// Filling stops once a row would drop below the bottom margin r_unten.
					if (y - r_unten < 0.0F)
					{
						// unter Dachunterkante !!!
						break;
					}
				}

				mModuleGrid.add(pos);

				x = 0.5F * ab_modul + local_m_world_length / 2.0F;
				y = local_m_world_height - r_oben - modul_h;
				// Unlike the bottom-up method, prev_y is reset here, so the first right-hand
				// module starts a new row unless it matches the last left-hand y.
				prev_y	= y;

				abstand = (local_m_world_length - r_rechts);

				while (x <= abstand && modul_counter++ <= m_jsolar3d.getNumberOfModulesToBePlaced())
				{
					if (x <=	(abstand - modul_b))
					{
						JSModul new_modul = new JSModul( modul_name, x, y + modul_h, modul_b, modul_h, 0.0F, m_jsolar3d.getIsQuer());

						new_modul.m_bilddatei			 = m_jsolar3d.getBildDateiname();
						new_modul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();

						if (!m_module.add(new_modul)) return;
						if (Math.abs(y - prev_y) <= 0.01F)
						{
							pos.add(new_modul);
						}
						else
						{
							mModuleGrid.add(pos);
							pos = new LinkedList<JSModul>();
							pos.add(new_modul);
						}
					}
					prev_y = y;
					x += ab_modul + modul_b;

					if (x > abstand)
					{
						x = 0.5F * ab_modul + local_m_world_length / 2.0F;
						y -= modul_h + ab_modulgruppen;
					}
					if (y - r_unten < 0.0F)
					{
						// unter Dachunterkante !!!
						break;
					}
				}

				// letzte Reihe einbauen
				mModuleGrid.add(pos);
			}
			else
			{
				// platziere entsprechend des zur verfuegung stehenden Platzes auf dem Dach
				while (x >= abstand)
				{
					if (x >= (abstand - modul_b) )
					{
						JSModul new_modul = new JSModul( modul_name, x, y + modul_h, modul_b , modul_h, 0.0F, m_jsolar3d.getIsQuer());

						new_modul.m_bilddatei			 = m_jsolar3d.getBildDateiname();
						new_modul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();

						if (!m_module.add(new_modul)) return;
						if (Math.abs(y-prev_y)<=0.01F)
						{
							pos.add(new_modul);
						}
						else
						{
							mModuleGrid.add(pos);
							pos = new LinkedList<JSModul>();
							pos.add(new_modul);
						}
					}
					prev_y = y;
					x -= ab_modul + modul_b;

					if (x < abstand)
					{
						x = -modul_b - (0.5F * ab_modul) + local_m_world_length / 2.0F;
						y -= modul_h + ab_modulgruppen;
					}
					if (y - r_unten < 0.0F)
					{
						// unter Dachunterkante !!!
						break;
					}
				}

				// letzte Reihe einbauen
				mModuleGrid.add(pos);

				x = 0.5F * ab_modul + local_m_world_length / 2.0F;
				y = local_m_world_height - r_oben - modul_h;
				prev_y	= y;

				abstand = (local_m_world_length - r_rechts);

				while (x <= abstand)
				{
					if (x <=	(abstand - modul_b))
					{
						JSModul new_modul = new JSModul( modul_name, x, y + modul_h, modul_b, modul_h, 0.0F, m_jsolar3d.getIsQuer());

						new_modul.m_bilddatei			 = m_jsolar3d.getBildDateiname();
						new_modul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();


						if (!m_module.add(new_modul)) return;
						if (Math.abs(y - prev_y) <= 0.01F)
						{
							pos.add(new_modul);
						}
						else
						{
							mModuleGrid.add(pos);
							pos = new LinkedList<JSModul>();
							pos.add(new_modul);
						}
					}
					prev_y = y;
					x += ab_modul + modul_b;

					if (x > abstand)
					{
						x = 0.5F * ab_modul + local_m_world_length / 2.0F;
						y -= modul_h + ab_modulgruppen;
					}
					if (y - r_unten < 0.0F)
					{
						// unter Dachunterkante !!!
						break;
					}
				}

				// letzte Reihe einbauen
				mModuleGrid.add(pos);
			}

			del_not_allowed_module();
		}
		catch (Exception ex)
		{
			clear_module();
		}
		catch (OutOfMemoryError oome)
		{
			clear_module();
			m_modify = true;
		}

		m_modify = true;
	}

	@Override
	public void paintComponent(Graphics gra)
	{
		super.paintComponent(gra);

		set_division_scale();

		// This branch is empty, so the ratio test has no effect.
		if (m_world_length / (m_length - m_left) > 16.0F)
		{
		}


		// A light grey background marks floor plan editing mode; otherwise it is white.
		if (!m_grundriss_bearbeiten)
		{
			jsGraphics2D.prepare_paint(Color.white);
		}
		else
		{
			jsGraphics2D.prepare_paint(Color.LIGHT_GRAY);
		}

		m_create_image = false;

		// The drawing order sets layering: axes and grid, then margins, modules, obstacles and
		// finally the dimensions on top.
		inscribe_xaxis(gra);
		inscribe_yaxis(gra);
		paintCoordinate(gra);
		paintRaender(gra);
		paint_module(gra);
		paintHinderance(gra);

		if (m_jsolar3d.displayBemassung())
			paintBemassung(gra);


		// jsGraphics2D draws last, so its output lies over everything painted above.
		jsGraphics2D.paint(gra, Color.black, 0.5, (m_left + m_length) / 2, (m_top + m_height) / 2);

		if (m_create_image)
		{
			m_create_image = false;
		}
	}

	public String get_marked_image()
	{
		return m_jsolar3d.getActPath() + "/images/SELECTED.JPG";
	}

	public void create_modul_image()
	{

		m_modul_image = null;
		m_ziegel_image = null;

		try
		{
			// The module texture and roof tile image are loaded through the class loader. A
			// resource that cannot be found leaves its image null instead of raising an error.
			URL url = this.getClass().getClassLoader().getResource(m_jsolar3d.getSelectedModul());
			if (url != null)
			{
				Image bild = getToolkit().getImage(url.getPath());
				m_modul_image = m_jsolar3d.get_tools().makeBufferedImage(bild);
			}

			url = this.getClass().getClassLoader().getResource(m_jsolar3d.getActPath() + "/images/dachziegel_rot.JPG");
			if (url != null)
			{
				Image bild = getToolkit().getImage(url.getPath());
				m_ziegel_image = m_jsolar3d.get_tools().makeBufferedImage(bild);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void create_akt_modul_image(JSModul aktModul)
	{
		// If the file name equals the cached one, the reload is skipped. The cache stores the full
		// path, not the bare name, so the compare matches only when m_bilddatei itself holds that
		// full path.
		int dx =	-aktModul.m_bilddatei.compareTo(m_old_bilddatei_name);
		if (dx == 0) return;

		m_old_bilddatei_name = m_jsolar3d.getActPath() + "/images/" + aktModul.m_bilddatei;


		// The old image is dropped before loading, so a failed load leaves m_modul_image null.
		m_modul_image=null;

		try
		{
			Image bild = null;
			bild = getToolkit().getImage(m_old_bilddatei_name);
			m_modul_image = m_jsolar3d.get_tools().makeBufferedImage(bild);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void create_akt_modul_imageTexturErsatz(String ersatzTexturName)
	{
		m_modul_image=null;

		try
		{
			URL url = this.getClass().getClassLoader().getResource(ersatzTexturName);
			if (url != null)
			{
				Image bild	= null;
				bild = getToolkit().getImage(url.getPath());
				m_modul_image = m_jsolar3d.get_tools().makeBufferedImage(bild);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}


	private boolean m_modify = false;
	private boolean m_create_image = false;

	private BufferedImage m_modul_image	 = null;

	private String m_old_bilddatei_name = "";
	private BufferedImage m_ziegel_image = null;
	private JSGraphics2D jsGraphics2D;

	/**
	 * m_module holds every placed module. mModuleGrid holds the same modules grouped into rows of
	 * equal y.
	 */
	private	 LinkedList<JSModul>	m_module = new LinkedList<JSModul>();

	private List<List<JSModul>> mModuleGrid	= new ArrayList<List<JSModul>>();

	public boolean m_grundriss_bearbeiten = false;

	private float	m_factor = 1.0F;						// laengenfaktor Groesse zu Korrdinate
	private float	m_world_length = 1.0F;			// Aktuelle Laenge zu bearbeitende Flaeche /
	private float	m_world_height = 1.0F;			// Aktuelle Hoehe	zu bearbeitende Flaeche
	private int	m_left = 1;
	private int	m_top = 1;
	private int	m_length = 1;
	private int	m_height = 1;
	private JSolarGeo3D m_jsolar3d;

}
