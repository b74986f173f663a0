package com.telralix.commons.solarGeo3D.JSolarGeo3D;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.util.LinkedList;
import javax.swing.JPanel;

public class JSGeneratorArea   extends JPanel
				
				 implements MouseListener,
				 			MouseMotionListener,
				 			KeyListener	
 {
	 //Variablen in denen die zu zeichnenden Objekte übergeben werden.


	private JSModul 	m_jsModul = null;

	private boolean 	m_dragged = false;	//Ist dragged Modul?	

	private BufferedImage m_modul_image = null;	//akt Modul Image 
	private String m_old_bilddatei_name = "";  	//alter Bilddateiname


	private JSGraphics2D jsGraphics2D;													//JSGraphics2D zum malen des Simulationsgebiets
	private LinkedList<HindernaceData>		m_hindernisse = new LinkedList<>();		//Liste aller Hindernisobjekte	
	private LinkedList<JSModul>				m_module = new LinkedList<>();
	private LinkedList<JSBemassungen> 		m_bemassungen = new LinkedList<>();
	private float m_factor = 1;

	private int m_height = 1;
	private int m_length = 1;
	private int m_left   = 1;
	private int m_top    = 1;


	private JSolarGeo3D m_jsolar3d;

	private JSPoint m_mass_1 = new JSPoint(-1.0f,-1.0f);
	private JSPoint m_mass_2 = new JSPoint(-1.0f,-1.0f);
	private JSPoint m_mass_move_1 = new JSPoint(-1.0f,-1.0f);
	private JSPoint m_mass_move_2 = new JSPoint(-1.0f,-1.0f);
	private boolean m_mass_verschieben = false;

	//Buffer-Image
	private BufferedImage m_roof_image = null;


	//Bemassungen zeichnen
	public void paintBemassung(Graphics g) {

		LinkedList<JSPoint> coord = new LinkedList<JSPoint>();

		if(!m_mass_verschieben) {				
			// A first coordinate of -1 marks an endpoint that has not been set yet, so the preview
			// line is drawn only once both points have a real x value.
			if(m_mass_1.get_x() != -1.0f && m_mass_2.get_x() != -1.0f) {

				coord.add(new JSPoint(m_left + m_mass_1.get_x()/m_factor,m_height - m_mass_1.get_y()/m_factor ));	
				coord.add(new JSPoint(m_left + m_mass_2.get_x()/m_factor,m_height - m_mass_2.get_y()/m_factor ));

				jsGraphics2D.draw_polygon(Color.blue, coord, 0, m_roof_image, false, false);
			}
		}

		//Alle gespeicherten Linien malen	
		float ausrichtung = m_jsolar3d.getDachDrehwinkel();	//Dachausrichtung

		// Integer sum divided by 2 is integer division before the float conversion, so an odd sum
		// loses the half pixel: (101 + 1)/2 = 51, but (100 + 1)/2 = 50, not 50.5.
		float mx = (this.m_length + this.m_left)/2;		//Mittelpunkt
		float my = (this.m_height + this.m_top)/2;		//Mittelpunkt

		for(int i = 0; i < m_bemassungen.size(); i++) {

			coord.clear();

			JSBemassungen b = (JSBemassungen)m_bemassungen.get(i);

			float x1 = b.get1().get_x();
			float y1 = b.get1().get_y();

			float x2 = b.get2().get_x();
			float y2 = b.get2().get_y();

			Point2D p = jsGraphics2D.rotate_point2d(x1, y1, mx, my, ausrichtung);
			x1 = (float)p.getX();
			y1 = (float)p.getY();

			p = jsGraphics2D.rotate_point2d(x2, y2, mx, my, ausrichtung);
			x2 = (float)p.getX();
			y2 = (float)p.getY();

			// Both branches add the same two points; the type only matters for the colour below
			// and for the length label, which only type 1 gets.
			if(b.getType() == 2){
				coord.add(new JSPoint(m_left + x1/m_factor,m_height - y1/m_factor ));	
				coord.add(new JSPoint(m_left + x2/m_factor,m_height - y2/m_factor ));

			}
			else{

				coord.add(new JSPoint(m_left + x1/m_factor,m_height - y1/m_factor ));	
				coord.add(new JSPoint(m_left + x2/m_factor,m_height - y2/m_factor ));

			}

			// Type 0 entries are never drawn, whether selected or not. Selected lines are drawn
			// red with no roof image; unselected type 1 lines are cyan with style 1, and all other
			// types are blue.
			if(!b.getSelected()){
				if(b.getType() == 1){
					jsGraphics2D.draw_polygon(Color.CYAN, coord, 1, m_roof_image, false, false);
				}
				else if(b.getType() == 0){
					//Nichts machen				
				}
				else {
					jsGraphics2D.draw_polygon(Color.blue, coord, 0, m_roof_image, false, false);
				}
			}
			else{
				if(b.getType() == 0){
					//Nichts machen				
				}
				else{
					jsGraphics2D.draw_polygon(Color.red, coord, 0, null, false, false);
				}
			}

			//Jetzt Länge bestimmen
			if(b.getType() == 1){

				double jx = (y2 - y1);
				double jy = (x2 - x1);

				double leny = Math.abs(y1 - y2)/2; 
				double lenx = Math.abs(x1 - x2)/2;			


				double bemt = Math.sqrt(jx * jx + jy * jy);

				// jx is the vertical difference, so alpha is the slope of the line in degrees,
				// limited to -90..90 by asin. A zero-length line gives bemt = 0 and jx/bemt is
				// NaN, which draw_text2 then receives as the angle.
				double alpha = Math.asin(jx/bemt) * 180.0 / Math.PI; 


				NumberFormat nf = NumberFormat.getInstance ();
				nf.setMaximumFractionDigits (2);
				// Stored lengths are divided by 1000 before display, so a line whose endpoints
				// differ by 3000 and 4000 shows bemt = 5000 as "5". The formatter uses the default
				// locale and keeps at most two fraction digits.
				String s = nf.format (Math.abs(bemt/1000.0));
				// Swaps a point decimal separator for a comma; a locale that already uses a comma
				// is unaffected. A grouping separator "." in a large value would also become a
				// comma.
				s = s.replace('.', ',');

				float t_x = x1;
				float t_y = y1;

				// The label anchor starts from the left-most x and the greater y, then moves by
				// half the extent in each direction, which places it at the midpoint of the line.
				if(x1 > x2) t_x = x2;
				if(y1 < y2) t_y = y2;

				t_x = (float)( this.m_left + (t_x + lenx)/m_factor);
				t_y = (float)( this.m_height - (t_y - leny)/m_factor);


				jsGraphics2D.draw_text2(Color.black, t_x , t_y,s , alpha, null);			

			}						
		}

		//Punkte verschieben
		if(m_mass_verschieben){

			coord.clear();

			coord.add(new JSPoint(m_left + m_mass_move_1.get_x()/m_factor,m_height - m_mass_move_1.get_y()/m_factor ));	
			coord.add(new JSPoint(m_left + m_mass_move_2.get_x()/m_factor,m_height - m_mass_move_2.get_y()/m_factor ));

			jsGraphics2D.draw_polygon(Color.red, coord, 0, null, false, false);

			coord.clear();

			coord.add(new JSPoint(m_left + m_mass_1.get_x()/m_factor,m_height - m_mass_1.get_y()/m_factor ));	
			coord.add(new JSPoint(m_left + m_mass_move_1.get_x()/m_factor,m_height - m_mass_move_1.get_y()/m_factor ));

			jsGraphics2D.draw_polygon(Color.black, coord, 0, null, false, false);	

			// dy is always 0 here, so the second helper line uses the plain y values of m_mass_2
			// and m_mass_move_2.
			float dy = 0;


			coord.clear();

			coord.add(new JSPoint(m_left + m_mass_2.get_x()/m_factor,m_height - (m_mass_2.get_y() - dy)/m_factor ));	
			coord.add(new JSPoint(m_left + m_mass_move_2.get_x()/m_factor,m_height - (m_mass_move_2.get_y() - dy)/m_factor ));

			jsGraphics2D.draw_polygon(Color.black, coord, 0, null, false, false);	
		}		

	}	
	public void paintBemassungNEU(Graphics g) {

		LinkedList<JSPoint> coord = new LinkedList<JSPoint>();

		if(!m_mass_verschieben) {				
			if(m_mass_1.get_x() != -1.0f && m_mass_2.get_x() != -1.0f) {

				coord.add(new JSPoint(m_left + m_mass_1.get_x()/m_factor,m_height - m_mass_1.get_y()/m_factor ));	
				coord.add(new JSPoint(m_left + m_mass_2.get_x()/m_factor,m_height - m_mass_2.get_y()/m_factor ));

				jsGraphics2D.draw_polygon(Color.blue, coord, 0, m_roof_image, false, false);
			}
		}

		//Alle gespeicherten Linien malen	
		float ausrichtung = m_jsolar3d.getDachDrehwinkel();	//Dachausrichtung

		float mx = (this.m_length + this.m_left)/2;		//Mittelpunkt
		float my = (this.m_height + this.m_top)/2;		//Mittelpunkt

		for(int i = 0; i < m_bemassungen.size(); i++) {

			coord.clear();

			JSBemassungen b = (JSBemassungen)m_bemassungen.get(i);

			float x1 = m_left   + b.get1().get_x()/m_factor;
			float y1 = m_height - b.get1().get_y()/m_factor;

			float x2 = m_left   + b.get2().get_x()/m_factor;
			float y2 = m_height - b.get2().get_y()/m_factor;

			Point2D p = jsGraphics2D.rotate_point2d(x1, y1, mx, my, -ausrichtung);
			x1 = (float)p.getX();
			y1 = (float)p.getY();

			p = jsGraphics2D.rotate_point2d(x2, y2, mx, my, -ausrichtung);
			x2 = (float)p.getX();
			y2 = (float)p.getY();

			if(b.getType() == 2){
				coord.add(new JSPoint(x1,y1));	
				coord.add(new JSPoint(x2,y2));
			}
			else{
				coord.add(new JSPoint(x1,y1));	
				coord.add(new JSPoint(x2,y2));
			}

			if(!b.getSelected()){
				if(b.getType() == 1){
					jsGraphics2D.draw_polygon(Color.CYAN, coord, 1, m_roof_image, false, false);
				}
				else if(b.getType() == 0){
					//Nichts machen				
				}
				else {
					jsGraphics2D.draw_polygon(Color.blue, coord, 0, m_roof_image, false, false);
				}
			}
			else{
				if(b.getType() == 0){
					//Nichts machen				
				}
				else{
					jsGraphics2D.draw_polygon(Color.red, coord, 0, null, false, false);
				}
			}

			//Jetzt Länge bestimmen
			if(b.getType() == 1){

				double jx = (y2 - y1);
				double jy = (x2 - x1);

				double leny = Math.abs(y1 - y2)/2; 
				double lenx = Math.abs(x1 - x2)/2;			


				double bemt = Math.sqrt(jx * jx + jy * jy);

				double alpha = Math.asin(jx/bemt) * 180.0 / Math.PI; 


				NumberFormat nf = NumberFormat.getInstance ();
				nf.setMaximumFractionDigits (2);
				String s = nf.format (Math.abs(bemt/1000.0));
				s = s.replace('.', ',');

				float t_x = x1;
				float t_y = y1;

				if(x1 > x2) t_x = x2;
				if(y1 < y2) t_y = y2;

				t_x = (float)( this.m_left + (t_x + lenx)/m_factor);
				t_y = (float)( this.m_height - (t_y - leny)/m_factor);


				jsGraphics2D.draw_text2(Color.black, t_x , t_y,s , alpha, null);			

			}						
		}

		//Punkte verschieben
		if(m_mass_verschieben){

			coord.clear();

			coord.add(new JSPoint(m_left + m_mass_move_1.get_x()/m_factor,m_height - m_mass_move_1.get_y()/m_factor ));	
			coord.add(new JSPoint(m_left + m_mass_move_2.get_x()/m_factor,m_height - m_mass_move_2.get_y()/m_factor ));

			jsGraphics2D.draw_polygon(Color.red, coord, 0, null, false, false);

			coord.clear();

			coord.add(new JSPoint(m_left + m_mass_1.get_x()/m_factor,m_height - m_mass_1.get_y()/m_factor ));	
			coord.add(new JSPoint(m_left + m_mass_move_1.get_x()/m_factor,m_height - m_mass_move_1.get_y()/m_factor ));

			jsGraphics2D.draw_polygon(Color.black, coord, 0, null, false, false);	

			float dy = 0;


			coord.clear();

			coord.add(new JSPoint(m_left + m_mass_2.get_x()/m_factor,m_height - (m_mass_2.get_y() - dy)/m_factor ));	
			coord.add(new JSPoint(m_left + m_mass_move_2.get_x()/m_factor,m_height - (m_mass_move_2.get_y() - dy)/m_factor ));

			jsGraphics2D.draw_polygon(Color.black, coord, 0, null, false, false);	
		}		

	}	

	//Liefert Objekt Bemassungen wenn angeklickt
	public JSBemassungen selectBemassung(double xc,double yc){
		
		if(m_bemassungen.size() == 0) return null;				
		
		// The hit tolerance is 10 pixels converted to model units through m_factor. The click
		// position must therefore be in the same model coordinates as the stored endpoints.
		float dx = 10.0f * m_factor;  //Selektionsbereich(Pixel->Meter)
		
		GeneralPath gpath = new GeneralPath();
		
		for(int i = 0; i < m_bemassungen.size(); i++){
									
			JSBemassungen b = (JSBemassungen)m_bemassungen.get(i);		
		
			// gpath is rebuilt for every entry, but only the Line2D objects take part in the hit
			// test.
			gpath.reset();				
			gpath.moveTo(b.get1().get_x(), b.get1().get_y());
			gpath.lineTo(b.get2().get_x(), b.get2().get_y());
		
			Line2D line = new Line2D.Float(b.get1().get_x(), b.get1().get_y(), b.get2().get_x(), b.get2().get_y());
			
			// The method tests a horizontal and then a vertical cross of half-width dx against
			// each line. The first line hit in list order is returned, so overlapping lines
			// resolve to the earliest one.
			Line2D select_line = new Line2D.Float((float)(xc - dx), (float)(yc), (float)(xc + dx),(float)(yc));
			
			if(line.intersectsLine(select_line)){
				return b;
			}  				
	
			select_line = new Line2D.Float((float)(xc), (float)(yc - dx), (float)(xc),(float)(yc + dx));
			
			if(line.intersectsLine(select_line)){
				return b;
			}  				
			
		}
		
		return null;
	}
	
	//Setzt die Selektion aller Bemassungen, deren Parent dem Index entspricht
	public void selectBemassungChilds(int chld,boolean select){
		
	    if(m_bemassungen.size() == 0) return;	    			    
	    
    	for(int j = 0; j < m_bemassungen.size(); j++) {

    		JSBemassungen b = (JSBemassungen)m_bemassungen.get(j);
    		
    		// All entries whose parent equals chld get the same selection state; an empty list or
    		// no matching parent changes nothing.
    		if(b.getParent() == chld) b.setSelected(select);
    	
    	}
		
		
	}

			
	//Liefert für ein JSModul die gedrehten Rechteckpunkte zurück		
		public LinkedList<JSPoint> getModulRotateCoord(JSModul m) {
	
			//Rechtecke der Module ermitteln
			float ausrichtung = m_jsolar3d.getDachDrehwinkel();	//Dachausrichtung

			float mx = (this.m_length + this.m_left)/2;		//Mittelpunkt
			float my = (this.m_height + this.m_top)/2;		//Mittelpunkt
		
			float x0 = (float)this.m_left;
			float y0 = (float)this.m_height;
			
			LinkedList<JSPoint> l = new LinkedList<JSPoint>();   
					
			    // The corner list is closed by repeating the first corner, so it has five points.
			    // The y values go upward from the bottom edge y0 = m_height, which is why the
			    // module height is subtracted for the top corners.
			    float x = 0;
			    float y = 0;
			    float a = m_factor;	//Skalierungsfaktor
			    
			    x = m.m_x/a;
				y = m.m_y/a;
			
				//1-button
				Point2D ptemp = jsGraphics2D.rotate_point2d(x0 + x, y0 - y, mx, my, -ausrichtung);		
				JSPoint jstemp = new JSPoint((float)ptemp.getX(),(float)ptemp.getY()); 
				l.add(jstemp);
	
				//1-top
				x = m.m_x/a;
				y = m.m_y/a - m.m_height/a;
				ptemp = jsGraphics2D.rotate_point2d(x0 + x, y0 - y, mx, my, -ausrichtung);		
				jstemp = new JSPoint((float)ptemp.getX(),(float)ptemp.getY()); 
				l.add(jstemp);
	
				//2-top
				x = m.m_x/a + m.m_length/a;
				y = m.m_y/a - m.m_height/a;
				ptemp = jsGraphics2D.rotate_point2d(x0 + x, y0 - y, mx, my, -ausrichtung);		
				jstemp = new JSPoint((float)ptemp.getX(),(float)ptemp.getY()); 
				l.add(jstemp);
	
				//2-button
				x = m.m_x/a + m.m_length/a;
				y = m.m_y/a;
				ptemp = jsGraphics2D.rotate_point2d(x0 + x, y0 - y, mx, my, -ausrichtung);		
				jstemp = new JSPoint((float)ptemp.getX(),(float)ptemp.getY()); 
				l.add(jstemp);	
	
				//1-button
				x = m.m_x/a;
				y = m.m_y/a;
				ptemp = jsGraphics2D.rotate_point2d(x0 + x, y0 - y, mx, my, -ausrichtung);		
				jstemp = new JSPoint((float)ptemp.getX(),(float)ptemp.getY()); 
				l.add(jstemp);
		
			return l;
		}


		//Liefert linke x-Position und y-Position der Höhe
		public Point2D.Float getxLeftyHeight() {

			Point2D.Float p_l_t = new Point2D.Float((float)this.m_left,(float) this.m_height);

			// Falls back to m_left/m_height unless a graphics object with a drawing rectangle
			// exists; in that case the rectangle's left edge and bottom edge are used instead.
			if(jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {				 
				p_l_t = new Point2D.Float((float)jsGraphics2D.getRect2D().getMinX(),(float) jsGraphics2D.getRect2D().getMaxY());
			}
			
			return p_l_t;
		}

		
		//Modul paint
		
		public void paint_module(Graphics g) {

			if(m_jsModul != null) {
	
				//Modul
				LinkedList<JSPoint> rotatemod = getModulRotateCoord(m_jsModul);
	
				if(rotatemod != null)
					jsGraphics2D.draw_rectangle2(m_jsModul.m_aplfa, rotatemod, Color.orange, (float)(this.m_left	+ m_jsModul.m_x/m_factor) , (float) (this.m_height - m_jsModul.m_y/m_factor) ,
							m_jsModul.m_length/m_factor, m_jsModul.m_height/m_factor, null, null, true);
	
			}  //_jsModul		
			
			// The single module m_jsModul is drawn first, before this check, so it still appears
			// when the module list is empty.
			if(m_module == null) return;
			
			if(m_module.size() == 0) return;
			
			
			float a = m_factor;
			
			float offset_x = this.m_left;
			float offset_y = this.m_height;
			
			
			LinkedList<JSPoint> rotatemod = new LinkedList<JSPoint>();
			
			// The remembered image file name is cleared on every paint, presumably so
			// create_akt_modul_image does not keep a stale image from the previous pass.
			m_old_bilddatei_name = "";		//zurücksetzen
			
			for(int i = 0; i < m_module.size(); i++) {						
				
				JSModul m = (JSModul)m_module.get(i);
												
				rotatemod.clear();
				
				
				rotatemod = getModulRotateCoord(m);
								
				if(m.m_selected) {					
					jsGraphics2D.draw_rectangle2(m.m_aplfa,rotatemod,Color.blue, offset_x + m.m_x/a , offset_y - m.m_y/a ,m.m_length/a, m.m_height/a, null, m.m_strang,m.m_selected);					
				}
				else { 
					if(m_jsolar3d.getWithTextur()){
					   create_akt_modul_image(m);				
					   jsGraphics2D.draw_rectangle2(m.m_aplfa,rotatemod,Color.black, offset_x + m.m_x/a , offset_y - m.m_y/a ,m.m_length/a, m.m_height/a, m_modul_image, m.m_strang, m.m_selected);
					}
					else{
					   jsGraphics2D.draw_rectangle2(m.m_aplfa,rotatemod,Color.black, offset_x + m.m_x/a , offset_y - m.m_y/a ,m.m_length/a, m.m_height/a, null, m.m_strang,m.m_selected);					
					}
				}
						
				//Verbindungslinie
				if(m.m_ausgang_modul_index >= 0) {
				
					// m_ausgang_modul_index must be a valid index into m_module; a negative value
					// means there is no connection. An index at or beyond the list size throws.
					JSModul mnext = (JSModul)m_module.get(m.m_ausgang_modul_index);
					
					float modul_1_lu_x = 0; 
					float modul_1_ru_x = 0; 
					
					float modul_1_lu_y = 0; 
					float modul_1_ru_y = 0;
					
					
					// Line type 1 joins the facing vertical edges at mid-height, depending on
					// which module lies further right. Line type 2 joins the horizontal edges at
					// mid-width. For any other type, all four coordinates stay 0.
					if(m.m_linetyp == 1) {
												
						if(mnext.m_x > m.m_x) {
							modul_1_lu_x = offset_x + (m.m_x + m.m_length)/a;
							modul_1_lu_y = offset_y - (m.m_y - m.m_height/2.0f)/a;

							modul_1_ru_x = offset_x + (mnext.m_x/a);
							modul_1_ru_y = offset_y -  (mnext.m_y - mnext.m_height/2.0f)/a;
												
						}
						else {
							modul_1_lu_x = offset_x + m.m_x/a;
							modul_1_lu_y = offset_y - (m.m_y - m.m_height/2.0f)/a;
												
							// In this branch the end point is offset by this module's length and
							// not by mnext's, and line 549 likewise uses this module's height; the
							// two differ when the modules have different sizes.
							modul_1_ru_x =  offset_x + (mnext.m_x + m.m_length)/a;
							modul_1_ru_y = offset_y -  (mnext.m_y - mnext.m_height/2.0f)/a;
						}
					}
					else if(m.m_linetyp == 2) {
	
						if(mnext.m_y < m.m_y) {
							modul_1_lu_x = offset_x + (m.m_x + m.m_length/2.0f)/a;
							modul_1_lu_y = offset_y - (m.m_y - m.m_height)/a;
												
							modul_1_ru_x = offset_x + (mnext.m_x + mnext.m_length/2.0f)/a;
							modul_1_ru_y = offset_y - mnext.m_y/a;						
						}
						else{
							modul_1_lu_x = offset_x + (m.m_x + m.m_length/2.0f)/a;
							modul_1_lu_y = offset_y - m.m_y/a;
												
							modul_1_ru_x =  offset_x + (mnext.m_x + mnext.m_length/2.0f)/a;
							modul_1_ru_y = offset_y -  (mnext.m_y - m.m_height)/a;
						}
					} 				
					
					//Linie
					jsGraphics2D.draw_line(Color.black, (float)modul_1_lu_x, (float)modul_1_lu_y, modul_1_ru_x, modul_1_ru_y, 0, null);
				}
			}
							
		}			
	
	
	//Verbindungen paint	
	public void paint_verbindungen(Graphics g) {
		
		if(m_module.size() == 0) return;
						
		float x0 = this.m_left;
		float y0 = this.m_height;
		
		if(jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
			x0 = (float) jsGraphics2D.getRect2D().getMinX();
			y0 = (float) jsGraphics2D.getRect2D().getMaxY();
		}

		JSModul m1 = (JSModul)m_module.get(0);		//Startmodul
		
		//Linien zeichen
		for(int i = 1; i < m_module.size(); i++) {

			//Element i und i - 1 (-1 > 0)			
			JSModul m = (JSModul)m_module.get(i - 1);
			JSModul n = (JSModul)m_module.get(i);
			
			float rect1x = x0 + m1.m_x/m_factor;
			float rect1y = y0 - m1.m_y/m_factor;
			float rect1w = m1.m_length/m_factor;
			float rect1h = m1.m_height/m_factor;
				
			Rectangle2D rect1 = new Rectangle2D.Float(rect1x,rect1y,rect1w,rect1h);
						
			float rect2x = x0 + m.m_x/m_factor;
			float rect2y = y0 - m.m_y/m_factor;
			float rect2w = m.m_length/m_factor;
			float rect2h = m.m_height/m_factor;
			
			float rect3x = x0 + n.m_x/m_factor;
			float rect3y = y0 - n.m_y/m_factor;
			float rect3w = n.m_length/m_factor;
			float rect3h = n.m_height/m_factor;
			
			
			Rectangle2D rect2 = new Rectangle2D.Float(rect2x,rect2y,rect2w,rect2h);
			Rectangle2D rect3 = new Rectangle2D.Float(rect3x,rect3y,rect3w,rect3h);

			//Nur wenn das Vorgängermodul auf Höhe des Startmoduls liegt
			if( rect2.getY() >= rect1.getY() && rect2.getY() <= rect1.getY() + rect1.getHeight()) {
				jsGraphics2D.draw_line(Color.black, (float)(rect2.getX() + rect2.getWidth()), 
									     (float)rect2.getCenterY(),
									     (float)(rect3.getX()), (float)rect3.getCenterY(),
									     1,null);	
			}
		}

	}
	
	

	
	//paint Hindernisse
	public void paintHinderance(Graphics g) {
		
		g.setColor(Color.black);
		
		float my = (float)this.m_height;
		float ax = (this.m_length + this.m_left)/2;
		float ay = (this.m_height + this.m_top)/2;
				
		for(int i = 0; i < m_hindernisse.size(); i++) {

			HindernaceData h = m_hindernisse.get(i);

			// The index selects the concrete subtype: 0 and 5 are cast to HWindow, 2 to Dachgaube,
			// 1 and 4 to Schornstein, and 3 to Spitzgaube. An object whose index does not match
			// its class throws ClassCastException, and any other index is skipped.
			if(h.getIndex() == 0 || h.getIndex() == 5) {
		
				HWindow hw = (HWindow)h;
				hw.draw(ax, ay, jsGraphics2D, this.m_jsolar3d, this, g, this.get_left(), this.get_top(), this.m_length, (int)my, m_factor, this.m_dragged, hw.getName());	
			}
			else if(h.getIndex() == 2) {
				
				Dachgaube dg = (Dachgaube)h;
				dg.draw(ax, ay, jsGraphics2D, this.m_jsolar3d, this, g, this.get_left(), this.get_top(), this.m_length, this.m_height, m_factor, this.m_dragged);
			}
			else if(h.getIndex() == 1  || h.getIndex() == 4) {
								
				Schornstein sch = (Schornstein)h;
				sch.draw(ax, ay, jsGraphics2D, this.m_jsolar3d, this, g, this.get_left(), this.get_top(), this.m_length, this.m_height, m_factor, this.m_dragged);				
			}
			else if(h.getIndex() == 3) {								
				Spitzgaube dg = (Spitzgaube)h;
				dg.draw(ax, ay, jsGraphics2D, this.m_jsolar3d, this, g, this.get_left(), this.get_top(), this.m_length, this.m_height, m_factor);				
				
			}					
		}		
	}
	public int get_left() {
		return m_left;
	}

	public int get_top() {
		return m_top;
	}
	 
}
