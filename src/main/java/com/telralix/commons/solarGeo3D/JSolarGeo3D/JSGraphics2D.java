package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class JSGraphics2D {



    private Rectangle2D m_rect2d = null;


    private float ZusatzWinkel = 0;


    /*
     * Grafik Bild für den angetragenen Zeichnungs Bereich
     */
    private BufferedImage m_draw_img;

    /*
     * Löschbild für die Fläche
     */
    private BufferedImage m_clear_img;

    /*
     * Master Transform für die Anwendung des ZoomFaktors
     */
    private AffineTransform m_masterTransform = new AffineTransform();

    /*
     * Save Inhalt. Hier wird die letzte Transaction gemerkt, die nicht Zoom veursacht wurde, dann diese mehhr anwenden
     * und als neue Basis merken
     */
    private AffineTransform m_saveTransform = null;

    /*
     * Org Inhalt.. beim erstmaligen Zoom , wird der org Inhalt noch gemerkt. ARbeit basiert , wenn es noch keinen
     * Save-Inhalt gibt, immer daruf.... als Neutalposition ( so wie der "ganzer Baum" gezeichnet ist )
     */
    private AffineTransform m_org_saveTransform = null;

    /*
     * ZoomFaktor gleich 1 setzen
     */
    private float m_zoom = 1.0f;

    /*
     * Maximum der Zeichnungsbreite
     */
    private int m_cx;

    /*
     * Maximum der ZeichnungsHöhe
     */
    private int m_cy;

    /*
     * Zumm step für zoombewegung
     */
    private float m_ZoomStep = 0.05f;

    /*
     * Grafik Handle für Zeichenoperation
     */
    private Graphics2D m_graphics2d;

    /*
     * Handle für malfläche
     */
    private JPanel m_PolyGraph;

    /*
     * Konstruktor
     */
    public JSGraphics2D(JPanel poly_graph, int cx, int cy, int draw_cx, int draw_cy, float winkel_grad) {
        /*
         * Feld merken
         */
        m_cx = cx;
        m_cy = cy;
        /*
         * Bild Handle erzeugen
         */
        m_clear_img = new BufferedImage(cx, cy, BufferedImage.TYPE_INT_ARGB);
        m_draw_img = new BufferedImage(draw_cx, draw_cy, BufferedImage.TYPE_INT_ARGB);
        /*
         * Inhalt ID in Graphics Instanz laden
         */
        m_graphics2d = m_draw_img.createGraphics();


        m_graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);


        /*
         * Komponente für Malflächen Ausgabe merken
         */
        m_PolyGraph = poly_graph;

        /*
         * damit haben wir uns quasi mit Rotationsmittelpunkte gegeben...
         */
        m_graphics2d.translate(m_PolyGraph.getWidth() / 2, m_PolyGraph.getHeight() / 2);
    }


    /**
     * Initialisierungsparameter. Alle Parameter werden überschrieben, anhand der Parameter rekonstruiert
     *
     * @param poly_graph
     * @param cx
     * @param cy
     * @param draw_cx
     * @param draw_cy
     * @param winkel_grad
     */
    public void init(JPanel poly_graph, int cx, int cy, int draw_cx, int draw_cy, float winkel_grad) {
        /*
         * Feld merken
         */
        m_cx = cx;
        m_cy = cy;
        /*
         * Bild Handle erzeugen
         */
        m_clear_img = new BufferedImage(cx, cy, BufferedImage.TYPE_INT_ARGB);
        m_draw_img = new BufferedImage(draw_cx, draw_cy, BufferedImage.TYPE_INT_ARGB);
        /*
         * Inhalt ID in Graphics Instanz laden
         */
        m_graphics2d = m_draw_img.createGraphics();


        m_graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);


        /*
         * Komponente für Malflächen Ausgabe merken
         */
        m_PolyGraph = poly_graph;

        /*
         * damit haben wir uns quasi mit Rotationsmittelpunkte gegeben...
         */
        m_graphics2d.translate(m_PolyGraph.getWidth() / 2, m_PolyGraph.getHeight() / 2);
    }

    /*
     * Generiere Komposite mittels des Alpha Wertes
     */
    private AlphaComposite makeComposite(float alpha) {
        int type = AlphaComposite.SRC_OVER;
        return (AlphaComposite.getInstance(type, alpha));
    }

    /*
     * Hole graphics2d instance
     */
    public Graphics2D getJSGraphics2D() {
        return m_graphics2d;
    }

    /*
     * Gib den aktuellen Zoom Wert zurück
     */
    public float get_zoom() {
        return m_zoom;
    }

    /*
     * Bereinige den Inhalt mit der angegebenen Farbe
     */
    public void malflaeche_bereinigen(Color cb) {
        /*
         * Erzeuge eine neutrale Transformationsbeziehung;1:1
         */
        AffineTransform save_at = new AffineTransform();
        // The identity is set so the clear fills the whole image in pixel units, whatever zoom or
        // pan is active. This also drops the centring translate set up in the constructor.
        m_graphics2d.setTransform(save_at);

        m_graphics2d.setColor(cb);
        // Only the m_cx by m_cy area is filled. If the drawing image (draw_cx by draw_cy) is
        // larger, the rest keeps its old content.
        m_graphics2d.fillRect(0, 0, m_cx, m_cy);
    }


    /*
     * gezoomte Inhalte wiederherstellen. Ansonsten Reset auf 1:1
     */
    public void bi_restore() {
        /*
         * ZoomFaktor 1 setzen
         */
        m_zoom = 1.0f;

        /*
         * Save Transform zurück speichern.... wenn man mehrfach zoom und nicht mehr speichert, ist diese ungleich 0,
         * damit kommt man aber unter umständen an die alte basis
         */
        if (m_saveTransform == null) {
            /*
             * Wenn es nihct existiert.....dann nehme Null Transformation
             */
            m_masterTransform = new AffineTransform();
            /*
             * dataObj sichern
             */
            if (m_org_saveTransform == null) {
                m_org_saveTransform = new AffineTransform();
                m_org_saveTransform.setTransform(m_masterTransform);
            }
        } else {
            /*
             * Wenn es existiert, dann Inhalt wiederherstellen
             */
            m_masterTransform.setTransform(m_saveTransform);
        }

        /*
         * Repaint
         */
        m_PolyGraph.repaint();
    }

    /**
     * Restore ursprünliches Zoombild
     */
    public void bi_restore_org() {

        /*
         * Zoom zurücksetzen
         */
        m_zoom = 1;

        /*
         * Wenn ein orginal WAr existiert, dann setze dieses wieder ein
         */
        if (m_org_saveTransform != null) {
            // Copies the values of the original view, so it is not changed by later zooming.
            m_masterTransform.setTransform(m_org_saveTransform);
            m_PolyGraph.repaint();
        } else
            /*
             * Ansonsten das normale Retsore durchführen
             */
            bi_restore();
    }


    /**
     * hole die save TRansform, damit diese wiederverwendet werden kann, in diesem Fall nach einem Deserialize....
     *
     * @return
     */
    public AffineTransform getSaveTransform() {
        return m_saveTransform;
    }

    /**
     * lösche die save transform.... wenn damit ein erneutes rekonstruiere und restore erfolgt, wird das Bild komplett
     * gezeichnet
     */
    public void clearSaveTransform() {

        m_saveTransform = null;
        // With the saved view cleared, bi_restore falls back to the identity transform at zoom 1.
        bi_restore();
    }

    /**
     * setze die Stored Instanc....wenn das alte geladen wurde, dann muss auch die Transform gesetzt werden, die zu den
     * alten Daten passt. Ansonsten ist es schon in der Zoomebene....und in der Instsanz....und nhcist geht mehr....
     *
     * @param _save
     */
    public void setSaveTransform(AffineTransform _save) {
        // The caller's object is kept by reference, not copied. If it is changed later, the
        // restored view changes too.
        m_saveTransform = _save;

        /*
         * Original retten, man sollte aber vorzugsweise beim ReStore mittels RestoreOrg das original wieder bekommen
         * also hter gilt dann, den store als original,,,,diese Transform muss dann auch wieder mit dem Projetk
         * serialisiert werden
         */
        if (m_org_saveTransform == null)
            m_org_saveTransform = _save;
        bi_restore();
    }


    /*
     * Speichert den aktuellen Zoomstand
     */
    public void saveTransform() {
        /*
         * SaveTransaction erzeugen
         */
        m_saveTransform = new AffineTransform();
        /*
         * intialisieren
         */
        m_saveTransform.setTransform(m_masterTransform);

        /*
         * dataObj sichern
         */
        if (m_org_saveTransform == null) {
            m_org_saveTransform = new AffineTransform();
            m_org_saveTransform.setTransform(m_masterTransform);
        }

    }

    /*
     * gezoomte Inhalte wiederherstellen. Ansonsten Reset auf 1:1
     */
    public void bi_restore2(float cx, float cy) {
        // Only the zoom factor is reset. The master transform and the cx/cy arguments are left as
        // they are.
        m_zoom = 1.0f;
        m_PolyGraph.repaint();
    }

    /*
     * komplette zeichnung verschieben
     */
    public void translate(float dx, float dy) {
        /*
         * Inhalt um dx bzw. dy Bildpunkte verschieben
         */
        m_masterTransform.translate(dx / m_zoom, dy / m_zoom);
        /*
         * Mastertransform anwenden
         */
        m_graphics2d.transform(m_masterTransform);
        m_PolyGraph.repaint();
    }

    /*
     * Layout Methode. Erzeuge Transformation, sobald sich aber die componente größendimension ändert, da berechnet das
     * lAyout diese Transformation neu.... TODO: muss mittels ZOOM gemacht werden... also erst dann erzeugen, wenn man
     * mit Zoom fEED.... ansonsten würde man immer den zoom mit eingebettet bekkommen
     */
    public void bi_zoom(boolean step_up) {
    }


    /*
     * Methode zom ZoomSteuerung
     */
    public void bi_zoom(Point pos, boolean step_up) {

        /*
         * Wenn unter Zoom Null, dann nichts machen. Reset erfolgt mittels der BI_RESTORE Methoden
         */
        if (m_zoom + (step_up ? m_ZoomStep : -m_ZoomStep) <= 0) {
            // A step that would bring the zoom to 0 or below is refused, but the panel is still
            // repainted. With a step of 0.05 the lowest reachable zoom is about 0.05.
            m_PolyGraph.repaint();
            return;
        }
        AffineTransform Matrix;
        Point2D modellPunkt;

        try {
            // Takes the inverse before the transform is replaced, so modellPunkt is the model point
            // that sits under pos at the old zoom.
            Matrix = m_masterTransform.createInverse();
        } catch (NoninvertibleTransformException ex) {
            throw new RuntimeException(ex);
        }

        /*
         * Transformiere Punkt bezogen auf die Transformationmatrix
         */
        modellPunkt = Matrix.transform(pos, null);
        /*
         * Updated skalierungsfaktor
         */
        m_zoom += (step_up ? m_ZoomStep : -m_ZoomStep);
        /*
         * erzeuge neue Transformation
         */
        m_masterTransform.setToScale(m_zoom, m_zoom);
        /*
         * transformiere den angezeigten maxpunkt mit der neuen Matrix
         */
        Matrix = m_masterTransform;
        // t2 is where the old model point lands under the pure scale. The gap between t2 and pos
        // is the offset that still has to be removed.
        Point2D t2 = Matrix.transform(modellPunkt, null);
        /*
         * Transformiere wieder den beworsteten Punkt...und ermittle damit, wie weit der punkt dadurch verschobn wurde
         */
        m_masterTransform.translate((-t2.getX() + pos.x) / m_zoom, (-t2.getY() + pos.y) / m_zoom);
        /*
         * Zeichne die komponente
         */
        m_PolyGraph.repaint();
    }


    /**
     * Erzeuge transformation des angetragenen Punktes anhand der aktuell gültigen Transformationsbeziehung
     *
     * @param Klick_cx
     * @param Klick_cy
     * @return
     */
    public Point2D.Double transformPoint(float Klick_cx, float Klick_cy) {

        Point2D.Double src = new Point2D.Double(Klick_cx, Klick_cy);

        Point2D.Double dst = new Point2D.Double();

        try {

            // If the master is not invertible, the exception is dropped and dst stays at (0,0).
            m_masterTransform.inverseTransform(src, dst);
        } catch (NoninvertibleTransformException e) {
        }


        return dst;
    }


    /**
     * Zeichne ein Polygon mit dem übergebenen Color Objekt. Alle Punkte der dieser Linkedlist sind Punkte die das
     * Polygon begrenzen
     *
     * @param _cb
     * @param poly_list
     * @param lineWidth
     * @param img
     * @param _globaleBounds Verwende die globalen Koordinaten für die Skalierung der Polygonfläche
     */
    public void draw_polygon(Color _cb, LinkedList poly_list, int lineWidth, BufferedImage img, boolean _globaleBounds, boolean _fillGradient) {

        JSPoint jsp;
        BasicStroke bs = new BasicStroke(lineWidth);
        m_graphics2d.setPaint(_cb);
        m_graphics2d.setStroke(bs);

        // An empty list throws here. A list with one point gives a path with only a move, which
        // draws nothing.
        jsp = (JSPoint) poly_list.get(0);

        /*
         * Polyon erzeugen
         */
        GeneralPath polyline = new GeneralPath();
        polyline.moveTo(jsp.get_x(), jsp.get_y());


        /*
         * Punkte für das Polygon einsetzen
         */
        for (int i = 1; i < poly_list.size(); i++) {
            jsp = (JSPoint) poly_list.get(i);
            polyline.lineTo(jsp.get_x(), jsp.get_y());
        }

        /*
         * Wenn es sich um eine Textur handelt, dann fülle das Polygon entsprechend damit, ansonsten wird das Polygon
         * selber gezeichnet
         */
        if (null != img) {
            /*
             * Polygon Koordinaten bezogene Imagegröße
             */
            if (_globaleBounds)
                m_graphics2d.setPaint(new TexturePaint(img, polyline.getBounds2D()));

                /*
                 * img Bounds bezogene Polygongröße
                 */
            else
                m_graphics2d.setPaint(new TexturePaint(img, new Rectangle(0, 0, img.getWidth(), img.getHeight())));
            m_graphics2d.fill(polyline);
        } else {
            m_graphics2d.setColor(_cb);
            if (_fillGradient) {
                /*
                 * die innere fläche des polygons samt gradienten fuellen
                 */
                GradientPaint fillGradient = new GradientPaint(0, 0, _cb, 0, 0, _cb);
                m_graphics2d.setPaint(fillGradient);
                // The outline is stroked in black first, and the fill then covers the inner half
                // of the stroke.
                m_graphics2d.setColor(Color.black);
                m_graphics2d.draw(polyline);

                /*
                 * die innere fläche des polygons samt Farbe fuellen
                 */
                m_graphics2d.setColor(_cb);
                m_graphics2d.fill(polyline);
            } else
                m_graphics2d.draw(polyline);
        }


    }


    /*
     * Zeichne ein Polygon mit dem übergebenen Color Objekt. Alle Punkte der dieser Liste sind Punkte die das Polygon
     * begrenzen
     * Benutze 2 Colors, einen für den Rand und einen für die Füllung
     */
    public void draw_polygon2Color(Color _cb, Color _fillColor, LinkedList poly_list, int lineWidth, float az, float el) {

        JSPoint jsp;
        BasicStroke bs = new BasicStroke(lineWidth);

        m_graphics2d.setStroke(bs);

        jsp = (JSPoint) poly_list.get(0);


        /*
         * Polyon erzeugen
         */
        GeneralPath polyline = new GeneralPath();
        polyline.moveTo(jsp.get_x(), jsp.get_y());


        /*
         * Punkte für das Polygon einsetzen
         */
        for (int i = 1; i < poly_list.size(); i++) {
            jsp = (JSPoint) poly_list.get(i);
            polyline.lineTo(jsp.get_x(), jsp.get_y());
        }


        /*
         * die innere fläche des polygons samt Farbe fuellen
         */

        GradientPaint fillGradient = new GradientPaint(0, 0, _fillColor, 0, 0, _fillColor);
        // Both ends of the gradient are the same point and colour. setColor below replaces this
        // paint, so the outline uses _cb and the fill uses _fillColor.
        m_graphics2d.setPaint(fillGradient);

        m_graphics2d.setColor(_cb);
        m_graphics2d.draw(polyline);


        m_graphics2d.setColor(_fillColor);
        // The fill comes after the outline, so it covers the inner half of the border stroke.
        m_graphics2d.fill(polyline);
    }


    static void seg(String type, float[] coords, int numCoords) {
    }

    static void printPath(String msg, GeneralPath path) {
        PathIterator p;
        float coords[] = new float[6];
        boolean in_path = true;

        p = path.getPathIterator(null);
        while (!p.isDone()) {
            switch (p.currentSegment(coords)) {

                case PathIterator.SEG_MOVETO:
                    seg("move-to", coords, 1);
                    if (in_path) {
                        in_path = false;
                    }
                    break;
                case PathIterator.SEG_LINETO:
                    seg("line-to", coords, 1);
                    break;
                case PathIterator.SEG_CUBICTO:
                    seg("cubic-to", coords, 3);
                    break;
                case PathIterator.SEG_CLOSE:
                    seg("close", coords, 0);
                    break;
                default:
                    break;
            }
            p.next();
        }

    }


    /*
     * Zeichne ein Polygon mit dem übergebenen Color Objekt. Alle Punkte der dieser Liste sind Punkte die das Polygon
     * begrenzen
     */
    public void draw_polygonAlpha123(float fYShift, Color _cb, LinkedList poly_list, int lineWidth, BufferedImage img, boolean _globaleBounds, boolean _fillGradient, float dRotationX, float dRotationY) {

        JSPoint jsp;
        BasicStroke bs = new BasicStroke(lineWidth);
        m_graphics2d.setPaint(_cb);
        m_graphics2d.setStroke(bs);

        jsp = (JSPoint) poly_list.get(0);


        /*
         * Polyon erzeugen
         */
        GeneralPath polyline = new GeneralPath();
        polyline.moveTo(jsp.get_x(), jsp.get_y());


        /*
         * Punkte für das Polygon einsetzen
         */
        for (int i = 1; i < poly_list.size(); i++) {
            jsp = (JSPoint) poly_list.get(i);
            polyline.lineTo(jsp.get_x(), jsp.get_y());
        }

        // ZusatzWinkel is never set in this class, so it is always 0 and the angle equals fYShift
        // in degrees.
        double dRotationRadAlpha = Math.toRadians(ZusatzWinkel + fYShift);
        /*
         * Wenn es sich um eine Textur handelt, dann fülle das Polygon entsprechend damit, ansonsten wird das Polygon
         * selber gezeichnet
         */
        if (null != img) {
            /*
             * Polygon Koordinaten bezogene Imagegröße
             */

            AffineTransform rotAT, oldAT;

            // The graphics transform is saved so the extra rotation applies only to this fill and
            // does not reach later drawing.
            oldAT = m_graphics2d.getTransform();


            if (_globaleBounds) {
                /*
                 * img bezogene Polygongröße
                 */
                m_graphics2d.setPaint(new TexturePaint(img, polyline.getBounds2D()));
            } else
                m_graphics2d.setPaint(new TexturePaint(img, new Rectangle(0, 0, img.getWidth(), img.getHeight())));


            /*
             * Erzeuge nun eine zusätzliche Transaktion
             */
            rotAT = new AffineTransform();
            // This translate–rotate–translate order rotates about (dRotationX, dRotationY). The
            // texture was placed before the rotation, so it turns with the polygon.
            rotAT.translate(dRotationX, dRotationY);
            rotAT.rotate(dRotationRadAlpha);
            rotAT.translate(-dRotationX, -dRotationY);

            m_graphics2d.transform(rotAT);
            m_graphics2d.fill(polyline);

            m_graphics2d.setTransform(oldAT);
        } else {

            m_graphics2d.setColor(_cb);
            if (_fillGradient) {
                /*
                 * die innere fläche des polygons samt Farbe fuellen
                 */
                GradientPaint fillGradient = new GradientPaint(0, 0, _cb, 0, 0, _cb);
                m_graphics2d.setPaint(fillGradient);
                m_graphics2d.setColor(_cb);
                m_graphics2d.fill(polyline);
            } else
                m_graphics2d.draw(polyline);
        }

        printPath("test", polyline);
    }


    /*
     * Zeichne ein Polygon mit dem übergebenen Color Objekt. Alle Punkte der dieser Liste sind Punkte die das Polygon
     * begrenzen
     */
    public void draw_polygonAlphaImage(GeneralPath gpLT, float _iWidth, float _iHeight, float scale, float fYShift, Color _cb, LinkedList poly_list, int lineWidth, BufferedImage img, boolean _globaleBounds, boolean _fillGradient, float dRotationX, float dRotationY) {

        JSPoint jsp;
        BasicStroke bs = new BasicStroke(lineWidth);
        m_graphics2d.setPaint(_cb);
        m_graphics2d.setStroke(bs);


        /*
         * Winkel mitberechnen
         */
        double dRotationRadAlpha = Math.toRadians(ZusatzWinkel + fYShift);


		/*
         * Wenn es sich um eine Textur handelt, dann fülle das Polygon entsprechend damit, ansonsten wird das Polygon
		 * selber gezeichnet
		 */
        if (null != img) {

			/*
			 * Original Parent Matrix retten...immer und unabhängig von globalen >Bounds...also dann
			 */
            AffineTransform oldAT, rotAT;
            oldAT = m_graphics2d.getTransform();

            /*
             * Erzeuge nun eine zusätzliche Transaktion
             */
            rotAT = new AffineTransform();
            rotAT.translate(dRotationX, dRotationY);
            rotAT.rotate(dRotationRadAlpha);
            rotAT.translate(-dRotationX, -dRotationY);

            m_graphics2d.transform(rotAT);

            /*
             * Festlegung Polygon Gegenstände
             */
            float x, y, x0 = 0, y0 = 0;
            int i = 0;

            /*
             * wir brauchen die Liste,damit wir repositionieren und skalieren können ...und danach erzeugen
             */
            LinkedList pointList = new LinkedList();

            /*
             * Enthält die zwischengespeicherte Fläche
             */
            float coords[] = new float[100];
            // Only the first move-to of gpLT is taken, and line-tos are collected after it. Later
            // sub-paths are joined into one outline, and curves and close segments are skipped.
            boolean firstPoint = true;

            /*
			 * Ermitteln der Punkte...
			 */
			PathIterator p;
			p = gpLT.getPathIterator(null);
			while (!p.isDone()) {
                switch (p.currentSegment(coords)) {
                    case PathIterator.SEG_MOVETO:
                        x = coords[0];
                        y = coords[1];

                        if (firstPoint) {
                            firstPoint = false;
                            pointList.add(new JSPoint(x, y));
                            x0 = x;
                            y0 = y;
                        }

                        break;
                    case PathIterator.SEG_LINETO:
                        x = coords[0];
                        y = coords[1];
                        if (!firstPoint)
                            pointList.add(new JSPoint(x, y));
                        break;

                    default:
                        break;
                }

                p.next();
            }

            /*
             * Nun ein neues GPol erzeugen, skaliert und verschoben; abschließend zum ungeskalierten Startpunkt
             */
            JSPoint _firstPoint = (JSPoint) pointList.get(0);
            GeneralPath polyline = new GeneralPath();
            // Each point is divided by scale, the y axis is mirrored, and the point is offset by
            // (_iWidth, _iHeight). Example: scale 2, point (10, 4) with offset (100, 50) gives
            // (105, 48).
            polyline.moveTo(_iWidth + (_firstPoint.get_x() / scale), -(_firstPoint.get_y() / scale) + _iHeight);

            for (i = 1; i < pointList.size(); i++) {
                jsp = (JSPoint) pointList.get(i);
                polyline.lineTo(_iWidth + (jsp.get_x() / scale), -(jsp.get_y() / scale) + _iHeight);

            }
            // The path ends at the first point of gpLT without scaling, as the comment above says.
            // It does not end at the scaled start point.
            polyline.lineTo(x0, y0);


            /*
             * Wenn es ein globales Bild ist, dann die Polygon Bounds verwenden
             */
            if (_globaleBounds)
                m_graphics2d.setPaint(new TexturePaint(img, polyline.getBounds2D()));
			/*
			 * img bezogene Polygongröße
			 */
            else {

                m_graphics2d.setPaint(new TexturePaint(img, new Rectangle(0, 0, img.getWidth(), img.getHeight())));
            }

            m_graphics2d.fill(polyline);

            m_graphics2d.setTransform(oldAT);
        } else {

            m_graphics2d.setColor(_cb);
            if (_fillGradient) {
				/*
				 * die innere fläche des polygons samt Farbe fuellen
				 */
                GradientPaint fillGradient = new GradientPaint(0, 0, _cb, 0, 0, _cb);
                m_graphics2d.setPaint(fillGradient);
                m_graphics2d.setColor(_cb);
                // Without an image, gpLT itself is drawn with no scaling and no rotation.
                m_graphics2d.fill(gpLT);
            } else
                m_graphics2d.draw(gpLT);
        }

        printPath("test", gpLT);
    }


    public Rectangle2D getRect2D() {
        return m_rect2d;
    }


    public Rectangle2D rect2D(LinkedList poly_list) {

        JSPoint jsp;

        jsp = (JSPoint) poly_list.get(0);


        /*
         * Polyon erzeugen
         */
        GeneralPath polyline = new GeneralPath();
        polyline.moveTo(jsp.get_x(), jsp.get_y());

        /*
         * Punkte für das Polygon einsetzen
         */
        for (int i = 1; i < poly_list.size(); i++) {
            jsp = (JSPoint) poly_list.get(i);
            polyline.lineTo(jsp.get_x(), jsp.get_y());
        }

        /*
         * Bounds ermitteln
         */
        return polyline.getBounds2D();
    }


    /*
     * Zeichne ein Polygon mit dem übergebenen Color Objekt. Alle Punkte der dieser Liste sind Punkte die das Polygon
     * begrenzen
     */
    public void draw_polygonAlphaRect(float _YShift, Color _cb, LinkedList poly_list, int lineWidth, BufferedImage img, boolean _globaleBounds, boolean _fillGradient, float dRotationX, float dRotationY, float _offsetX, float _offsetY) {

        JSPoint jsp;
        BasicStroke bs = new BasicStroke(lineWidth);
        m_graphics2d.setPaint(_cb);
        m_graphics2d.setStroke(bs);

        jsp = (JSPoint) poly_list.get(0);


        /*
         * Polyon erzeugen
         */
        GeneralPath polyline = new GeneralPath();
        polyline.moveTo(jsp.get_x(), jsp.get_y());

        /*
         * Punkte für das Polygon einsetzen
         */
        for (int i = 1; i < poly_list.size(); i++) {
            jsp = (JSPoint) poly_list.get(i);
            polyline.lineTo(jsp.get_x(), jsp.get_y());
        }


        /*
         * Winkel mitberechnen
         */
        double dRotationRadAlpha = Math.toRadians(ZusatzWinkel + 0);


        if (null == img) {
            /*
             * Erzeuge neues Rechteck mit seiner Rotation
             */
            AffineTransform at = new AffineTransform();

            /*
             * nimm dieses Versuchs Polygon, Größe ist egal, es ist nur der Grund, unter Anwendung seiner translation und
             * rotationsbeschreibungmatrix neu zu erzeugen
             */
            m_rect2d = polyline.getBounds2D();
            at.deltaTransform(new Point2D.Float((float) ((m_rect2d.getMinX() + m_rect2d.getMaxX()) / 2), (float) ((m_rect2d.getMinY() + m_rect2d.getMaxY()) / 2)), new Point2D.Float(100, 100));

        }
        // Stores the bounds of the polygon before rotation, which getRect2D returns later.
        m_rect2d = polyline.getBounds2D();

        /*
         * den Punkt der linken oberen Ecke ermitteln, und wieviel dieser nun von dem angetragenen "2D-Punktes" liegt
         */
        if (_YShift != 0) {


            float moveX = (float) (_offsetX - m_rect2d.getMinX());
            float moveY = (float) (_offsetY - m_rect2d.getMinY());


            /*
             * Soviel verschoebung ergibts
             */
            AffineTransform at = new AffineTransform();
            // This offset transform is built but never applied, so _offsetX and _offsetY do not
            // change the drawing.
            at.translate(moveX, moveY);


        }


        /*
         * Wenn es sich um eine Textur handelt, dann fülle das Polygon entsprechend damit, ansonsten wird das Polygon
         * selber gezeichnet
         */
        if (null != img) {
            /*
             * Polygon Koordinaten bezogene Imagegröße
             */
            if (_globaleBounds)
                m_graphics2d.setPaint(new TexturePaint(img, polyline.getBounds2D()));
            /*
             * img bezogene Polygongröße
             */
            else
                m_graphics2d.setPaint(new TexturePaint(img, new Rectangle(0, 0, img.getWidth(), img.getHeight())));


            /*
             * Erzeuge nun eine zusätzliche Transaktion
             */
            AffineTransform oldAT, rotAT;


            rotAT = new AffineTransform();
            rotAT.translate(dRotationX, dRotationY);
            rotAT.rotate(dRotationRadAlpha);
            rotAT.translate(-dRotationX, -dRotationY);

            oldAT = m_graphics2d.getTransform();
            m_graphics2d.transform(rotAT);

            m_graphics2d.fill(polyline);

            m_graphics2d.setTransform(oldAT);

        } else {

            m_graphics2d.setColor(_cb);
            if (_fillGradient) {
                /*
                 * die innere fläche des polygons samt Farbe fuellen
                 */
                GradientPaint fillGradient = new GradientPaint(0, 0, _cb, 0, 0, _cb);
                m_graphics2d.setPaint(fillGradient);
                m_graphics2d.setColor(_cb);
                m_graphics2d.fill(polyline);
            } else
                m_graphics2d.draw(polyline);
        }


    }

    /**
     * Zeichne ein Polygon mit dem Color Parameter und den Image ggf. Ohne Image wird das Polygon selbst rotiert, mit
     * Image wird die Rotation über die Grafik-Transformation angewendet
     *
     * @param _YShift
     * @param _cb
     * @param poly_list
     * @param lineWidth
     * @param img
     * @param _globaleBounds
     * @param _fillGradient
     * @param dRotationX
     * @param dRotationY
     */
    public void draw_polygonAlphaNoRect(float _YShift, Color _cb, LinkedList poly_list, int lineWidth, BufferedImage img, boolean _globaleBounds, boolean _fillGradient, float dRotationX, float dRotationY) {

        JSPoint jsp;
        BasicStroke bs = new BasicStroke(lineWidth);
        m_graphics2d.setPaint(_cb);
        m_graphics2d.setStroke(bs);

        jsp = (JSPoint) poly_list.get(0);


        /*
         * Polyon erzeugen
         */
        GeneralPath polyline = new GeneralPath();
        polyline.moveTo(jsp.get_x(), jsp.get_y());

        /*
         * Punkte für das Polygon einsetzen
         */
        for (int i = 1; i < poly_list.size(); i++) {
            jsp = (JSPoint) poly_list.get(i);
            polyline.lineTo(jsp.get_x(), jsp.get_y());
        }

        /*
         * Winkel mitberechnen
         */
        double dRotationRadAlpha = Math.toRadians(ZusatzWinkel + _YShift);


        if (null == img) {
            /*
             * dieses Polygon hat keine rect, sonder ein wirkliches Polygon und damit soll man auch rechnen
             */
            AffineTransform at = new AffineTransform();
            at.translate(dRotationX, dRotationY);
            at.rotate(dRotationRadAlpha);
            at.translate(-dRotationX, -dRotationY);

            // Without an image, the rotation goes into the path itself, so the stroke width is not
            // turned. With an image, the graphics transform below does the rotating.
            polyline.transform(at);

        }

        /*
         * Wenn es sich um eine Textur handelt, dann fülle das Polygon entsprechend damit, ansonsten wird das Polygon
         * selber gezeichnet
         */
        if (null != img) {
            /*
             * Polygon Koordinaten bezogene Imagegröße
             */
            if (_globaleBounds)
                m_graphics2d.setPaint(new TexturePaint(img, polyline.getBounds2D()));
            /*
             * img bezogene Polygongröße
             */
            else
                m_graphics2d.setPaint(new TexturePaint(img, new Rectangle(0, 0, img.getWidth(), img.getHeight())));


            /*
             * Erzeuge nun eine zusätzliche Transaktion
             */
            AffineTransform oldAT, rotAT;

            rotAT = new AffineTransform();
            rotAT.translate(dRotationX, dRotationY);
            rotAT.rotate(dRotationRadAlpha);
            rotAT.translate(-dRotationX, -dRotationY);

            oldAT = m_graphics2d.getTransform();
            m_graphics2d.transform(rotAT);

            m_graphics2d.fill(polyline);

            m_graphics2d.setTransform(oldAT);

        } else {

            m_graphics2d.setColor(_cb);
            if (_fillGradient) {
                /*
                 * die innere fläche des polygons samt Farbe fuellen
                 */
                GradientPaint fillGradient = new GradientPaint(0, 0, _cb, 0, 0, _cb);
                m_graphics2d.setPaint(fillGradient);
                m_graphics2d.setColor(_cb);
                m_graphics2d.fill(polyline);
            } else
                m_graphics2d.draw(polyline);
        }


    }


    /*
     * Zeichne ein übergebenes Polygon: rot gefüllt, blau halbtransparent überlagert, dann den Rand
     */
    public void draw(GeneralPath poly) {
        // Fills opaque red first, then blue at 0.9 alpha on top, so about 10 percent of the red
        // shows through.
        Composite original = m_graphics2d.getComposite();

        m_graphics2d.setComposite(original);
        m_graphics2d.setPaint(Color.red);
        m_graphics2d.fill(poly);
        m_graphics2d.setComposite(makeComposite(0.9f));
        m_graphics2d.setPaint(Color.blue);
        m_graphics2d.fill(poly);

        /*
         * wieder das alte Composite wiederherstellen
         */
        m_graphics2d.setComposite(original);
        m_graphics2d.draw(poly);

    }


    public void draw_polygon_transparent(float az, Color _cb, Color _fillColor, LinkedList poly_list, int lineWidth, float dRotationX, float dRotationY, float m_offsetX, float m_offsetY) {
        JSPoint jsp;
        BasicStroke bs = new BasicStroke(lineWidth);
        m_graphics2d.setStroke(bs);

        jsp = (JSPoint) poly_list.get(0);


        /*
         * Polyon erzeugen
         */
        GeneralPath polyline = new GeneralPath();
        polyline.moveTo(jsp.get_x(), jsp.get_y());

        /*
         * Punkte für das Polygon einsetzen
         */
        for (int i = 1; i < poly_list.size(); i++) {
            jsp = (JSPoint) poly_list.get(i);
            polyline.lineTo(jsp.get_x(), jsp.get_y());
        }

        /*
         * Winkel mitberechnen
         */
        double dRotationRadAlpha = Math.toRadians(ZusatzWinkel + 0);

        /*
         * Erzeuge neues Rechteck mit seiner Rotation
         */
        AffineTransform at = new AffineTransform();
        at.translate(dRotationX, dRotationY);
        at.rotate(dRotationRadAlpha);
        at.translate(-dRotationX, -dRotationY);

		/*
         * Bounds ermitteln
		 */
        Rectangle2D b = polyline.getBounds2D();

        // The path built in this branch is never drawn, and the transform at is not applied. The
        // drawn polygon is not affected by az, the rotation or the offsets.
        if (az != 0) {


            /*
             * Mittelpunkt im Rect ermitteln
             */
            double dXMittelpunktRect = (b.getMaxX() + b.getMinX()) / 2;
            double dYMittelpunktRect = (b.getMaxY() + b.getMinY()) / 2;

            GeneralPath fp_akt = new GeneralPath();

            fp_akt.moveTo((float) dXMittelpunktRect, (float) dYMittelpunktRect);


            at = new AffineTransform();
            at.translate(dRotationX, dRotationY);
            fp_akt.transform(at);

        }


        /*
         * Fülleffekt für Wolken ermöglichen
         */
        Composite original = m_graphics2d.getComposite();
        m_graphics2d.setComposite(original);
        m_graphics2d.setPaint(_cb);
        m_graphics2d.fill(polyline);
        m_graphics2d.setComposite(makeComposite(0.9f));
        m_graphics2d.setPaint(_fillColor);
        m_graphics2d.fill(polyline);

        /*
         * Fülleffekt rückgängig machen
         */
        m_graphics2d.setComposite(original);


    }

    /*
     * Zeichne Polygon anhand Gera
     */
    public void draw_polygon_transparentNEW(float fYAlpha, Color _cb, Color _fillColor, GeneralPath gPol, int lineWidth, float az, float el, float m_offsetX, float m_offsetY) {

        BasicStroke bs = new BasicStroke(lineWidth);
        m_graphics2d.setStroke(bs);


        double dRotationRadAlpha = Math.toRadians(ZusatzWinkel + fYAlpha);

        /*
         * Polygon um den Ursprung rotieren
         */
        AffineTransform at = new AffineTransform();
        at.rotate(dRotationRadAlpha);
        // Rotates about the origin and changes the caller's gPol in place. Calling again with the
        // same path adds the rotation again.
        gPol.transform(at);


        /*
         * Fülleffekt für Wolken ermöglichen
         */
        Composite original = m_graphics2d.getComposite();
        m_graphics2d.setComposite(original);
        m_graphics2d.setPaint(_cb);
        m_graphics2d.fill(gPol);
        m_graphics2d.setComposite(makeComposite(0.9f));
        m_graphics2d.setPaint(_fillColor);
        m_graphics2d.fill(gPol);

        /*
         * Fülleffekt rückgängig machen
         */
        m_graphics2d.setComposite(original);


    }

    /*
     * Gebe die hoedierte Transformation zurück
     */
    public AffineTransform get_masterTransform() {
        return this.m_masterTransform;
    }

    /*
     * ZEcihne einen Kreis
     */
    public void draw_arc(Color _c, double dx, double dy, double diam) {

        m_graphics2d.setColor(_c);

        Arc2D.Double arc = new Arc2D.Double(dx, dy, diam, diam, 0, 360, Arc2D.CHORD);
        m_graphics2d.draw(arc);
    }

    /*
     * Rotiere um den 360 Winkel
     */
    public void rotate(double dAngle, double dX, double dY) {
        m_masterTransform.rotate(dAngle, dX, dY);
    }

    /*
     * Rotiere um den 360 Winkel
     */
    public void rotate(double dAngle) {
        m_masterTransform.rotate(dAngle);
    }

    /*
     * Zeichne ein Quadrat 5x5 Grid
     */
    public void draw_area1(Color _c, float dx, float dy, float dx1, float dy1, int offset) {


        /*
         * Pinsel für Offset Hintergrund
         */
        BasicStroke bs = new BasicStroke(offset);
        m_graphics2d.setPaint(_c);
        m_graphics2d.setStroke(bs);


        GeneralPath p1 = new GeneralPath();

        /*
         * Zeichne alle 5 Einheiten Linien auf den jeweilgen Koordinaten
         */
        for (float posx = dx; posx < dx1; posx += 5) {

            p1.reset();
            p1.moveTo(posx, dy);
            p1.lineTo(posx, dy1);
            m_graphics2d.draw(p1);
        }
        for (float posy = dy; posy < dy1; posy += 5) {

            p1.reset();
            p1.moveTo(dx, posy);
            p1.lineTo(dx1, posy);
            m_graphics2d.draw(p1);
        }


    }


    /*
     * Zeichne ein Quadrat 5x5 Grid
     */
    public void draw_area(float fYAlpha, Color _c, float dx, float dy, float dx1, float dy1, int offset, float m_offsetX, float m_offsetY, float dRotationX, float dRotationY) {


        /*
         * Pinsel für Offset Hintergrund
         */
        BasicStroke bs = new BasicStroke(offset);
        m_graphics2d.setPaint(_c);
        m_graphics2d.setStroke(bs);

        double dRotationRadAlpha = Math.toRadians(ZusatzWinkel + fYAlpha);


        GeneralPath p1 = new GeneralPath();
        /*
         * Zeichne alle 5 Einheiten Linien auf den jeweilgen Koordinaten
         */
        for (float posx = dx; posx < dx1; posx += 5) {

            p1.reset();
            p1.moveTo(posx, dy);
            p1.lineTo(posx, dy1);

            AffineTransform Trans = new AffineTransform();
            // Each line is scaled by (m_offsetX, m_offsetY) first and then rotated about the
            // rotation point. The point is given in scaled coordinates.
            Trans.scale(m_offsetX, m_offsetY);
            p1.transform(Trans);

            Trans = new AffineTransform();
            Trans.translate(dRotationX, dRotationY);
            Trans.rotate(dRotationRadAlpha);
            Trans.translate(-dRotationX, -dRotationY);
            p1.transform(Trans);
            m_graphics2d.draw(p1);
        }
        for (float posy = dy; posy < dy1; posy += 5) {

            p1.reset();
            p1.moveTo(dx, posy);
            p1.lineTo(dx1, posy);

            AffineTransform Trans = new AffineTransform();
            Trans.scale(m_offsetX, m_offsetY);
            p1.transform(Trans);
            Trans = new AffineTransform();
            Trans.translate(dRotationX, dRotationY);
            Trans.rotate(dRotationRadAlpha);
            Trans.translate(-dRotationX, -dRotationY);
            p1.transform(Trans);


            m_graphics2d.draw(p1);
        }


    }

    /*
     * ZCeichne eine Liniefn
     */
    public void draw_line(Color _cb, float cx1, float cy1, float cx2, float cy2, int lineWidth, BufferedImage img) {

        BasicStroke bs = new BasicStroke(lineWidth);

        m_graphics2d.setPaint(_cb);
        m_graphics2d.setStroke(bs);

        GeneralPath line = new GeneralPath();
        /*
         * Erzeuge Linie
         */
        line.moveTo(cx1, cy1);
        line.lineTo(cx2, cy2);


        /*
         * directe Rotation
         */
        double dRotationRadAlpha = 0;
        AffineTransform Trans = new AffineTransform();
        // The angle is always 0, so this rotation about (200,200) changes nothing.
        Trans.rotate(dRotationRadAlpha, 200, 200);


        line.transform(Trans);
        if (null != img) {
            m_graphics2d.setPaint(new TexturePaint(img, new Rectangle(0, 0, img.getWidth(), img.getHeight())));
            m_graphics2d.fill(line);
        } else
            m_graphics2d.draw(line);
    }

    /*
     * Schreibe einen Text ohne Rotation
     */
    public void draw_text(Color _cb, float cx1, float cy1, String text, double dAngle) {
        // dAngle is not used, so the text is drawn unrotated.
        m_graphics2d.setColor(_cb);
        m_graphics2d.drawString(text, cx1, cy1);
    }

    /*
     * Rotiere drawntext String
     */
    public void draw_text2(Color _cb, float cx1, float cy1, String text, double dAngle, Font f) {

        m_graphics2d.setColor(_cb);

        /*
         * rotationsanpassung
         */

        double dRotationRad = Math.toRadians(dAngle);

        // Rotates the text about its own start point; dAngle is given in degrees. The saved
        // transform is put back after drawing.
        AffineTransform Trans = new AffineTransform();
        Trans.translate(cx1, cy1);
        Trans.rotate(dRotationRad);
        Trans.translate(-cx1, -cy1);


		/*
		 * alte Transformation retten
		 */
        AffineTransform oldAT = m_graphics2d.getTransform();

        /*
         * Transformation generieren und ihm die Matrix übergeben
         */
        m_graphics2d.transform(Trans);

        if (null != f)
            m_graphics2d.setFont(f);

        m_graphics2d.drawString(text, cx1, cy1);

		/*
		 * alte Transformation wieder einsetzen
		 */
        m_graphics2d.setTransform(oldAT);

    }

    /*
     * Zeichen zwei Punkte mit einer Line; der Winkel az1 wird nicht angewendet
     */
    public void rotate_line(Color _cb, float cx1, float cy1, float cx2, float cy2, double az1) {

        m_graphics2d.setColor(_cb);


        /*
         * rotationsanpassung
         */
        double dRotationRadAlpha = Math.toRadians(az1);
        GeneralPath pr = new GeneralPath();


        /*
         * Erzeuge Linie
         */
        pr.moveTo(cx1, cy1);
        pr.lineTo(cx2, cy2);

        // Trans is never applied, so the line is drawn without any rotation.
        AffineTransform Trans = new AffineTransform();
        Trans.rotate(dRotationRadAlpha);


        m_graphics2d.draw(pr);

    }

    /**
     * Zeichne den gegebenen Punkt (entsprechend dem globalen Koordinatensystem bezogen um einen anderen ROtationspunkt
     * neu
     *
     * @param X
     * @param Y
     * @param dX
     * @param dY
     * @param rotateDegree
     * @return
     */
    public Point2D transform_and_rotate_point2d(float X, float Y, float dX, float dY, double rotateDegree) {

        GeneralPath pr = new GeneralPath();
        /*
         * Erzeuge überschriebene inneren Boden
         */
        double dRotationRadAlpha = Math.toRadians(rotateDegree);
        AffineTransform Trans = new AffineTransform();

        Point2D.Double src = new Point2D.Double(X, Y);

        Point2D.Double dst = new Point2D.Double();

        try {

            // If the master is not invertible, the exception is dropped and dst stays at (0,0).
            // That point is then rotated about (dX, dY).
            m_masterTransform.inverseTransform(src, dst);
        } catch (NoninvertibleTransformException e) {
        }


        /*
         * Erzeuge Punkt
         */
        pr.moveTo((float) dst.getX(), (float) dst.getY());

        // This translate–rotate–translate order rotates about (dX, dY) instead of the origin.
        // rotateDegree is given in degrees.
        Trans.translate(dX, dY);
        Trans.rotate(dRotationRadAlpha);
        Trans.translate(-dX, -dY);
        pr.transform(Trans);

        return pr.getCurrentPoint();


    }


    /*
     * Rotiere den Punkt um den Winkel dAngle um den Punkt dX/dY
     */
    public Point2D rotate_point2d(float cx1, float cy1, float dX, float dY, double dAngle) {
        /*
         * Erzeuge Linie
         */
        GeneralPath p1 = new GeneralPath();
        p1.moveTo(cx1, cy1);

        /*
         * rotationsanpassung
         */
        double az1Rad = Math.toRadians(dAngle);
        AffineTransform Trans = new AffineTransform();


        Trans.translate(dX, dY);
        Trans.rotate(az1Rad);
        Trans.translate(-dX, -dY);
        p1.transform(Trans);

        return p1.getCurrentPoint();
    }

    /*
     * Verschiebe den angegebenen Punkt
     */
    public Point2D translate_point2d(float cx1, float cy1, float dx, float dy, double dMinuteneinheit) {
        /*
         * Erzeuge Linie
         */
        GeneralPath pr = new GeneralPath();
        pr.moveTo(cx1, cy1);

        AffineTransform Trans = new AffineTransform();

        Trans.translate(dx, dy);
        pr.transform(Trans);
        return pr.getCurrentPoint();

    }

    /**
     * Setze den angegebenen Punkt
     *
     * @param cx1
     * @param cy1
     * @param dx
     * @param dy
     * @return
     */
    public Point2D translate_point2d(float cx1, float cy1, float dx, float dy) {
        /*
         * Erzeuge Linie
         */
        GeneralPath pr = new GeneralPath();
        pr.moveTo(cx1, cy1);

        AffineTransform af = new AffineTransform();

        Point2D.Float p1 = new Point2D.Float(dx, dy);
        Point2D.Float p2 = new Point2D.Float(cx1, cy1);

        /*
         * Wohin den 2D Punkt übersetzen
         */
        af.transform(p2, p1);

        return p1;

    }


    /**
     * Zeichne ein Rectkeck mit Winkel Angle um den Mittelpunkt des RectKecks
     *
     * @param fYAlpha
     * @param _cb
     * @param dx
     * @param dy
     * @param width
     * @param height
     * @param img
     * @param s
     */
    public void draw_rectangle(float fYAlpha, Color _cb, float dx, float dy, float width, float height, BufferedImage img, String s) {


        BasicStroke bs = new BasicStroke(0);
        m_graphics2d.setPaint(_cb);
        m_graphics2d.setStroke(bs);

        /*
         * Erzeuge rect
         */
        Rectangle2D.Float r = new Rectangle2D.Float(dx, dy, width, height);
        AffineTransform Trans = new AffineTransform();
        /*
         * Erzeuge Linie
         */
        GeneralPath line = new GeneralPath();


        /*
         * ACHTUNG: Es spannt aus der 0,0 Ecke auf, der rect angabepunkt ist die 0,0 Ecke
         */
        line.moveTo(dx, dy);
        line.lineTo(dx + width, dy);
        line.lineTo(dx + width, dy + height);
        line.lineTo(dx, dy + height);
        line.lineTo(dx, dy);

        double dRotationRadAlpha = Math.toRadians(fYAlpha);

        /*
         * Rotation um den Mittelpunkt des Rechtecks
         */
        Trans = new AffineTransform();
        Trans.translate(dx + width / 2.0f, dy + height / 2.0f);
        Trans.rotate(dRotationRadAlpha);
        // Rotates the outline about the centre of the rectangle. The texture anchor r stays
        // unrotated.
        Trans.translate(-(dx + width / 2.0f), -(dy + height / 2.0f));

        line.transform(Trans);

        if (null != img) {
            m_graphics2d.setPaint(new TexturePaint(img, r));
            m_graphics2d.fill(line);
        } else
            m_graphics2d.draw(line);


		/*
		 * test label einzeichnen
		 */
        if (s != null) {

            /*
             * Wie eingangs bei Azimuth praktiziert
             */
            double m_xworldscale = m_masterTransform.getScaleX();
            double m_yworldscale = m_masterTransform.getScaleY();


            /*
             * Zentriere String
             */
            float x = (float) (r.getCenterX()) - (s.length() * (8)) / 2;


            float y = (float) (r.getCenterY() + 2);

		/*
		 * Speichere hierfuer die original Transforamtion
		*/
            AffineTransform save_transform = m_graphics2d.getTransform();

            // The scale transform is built but never set, so the label is drawn with the current
            // transform.
            Trans = new AffineTransform();
            Trans.setToScale(m_xworldscale, m_yworldscale);
            Font f1 = new Font("Helvetica", Font.BOLD, 9);
            m_graphics2d.setFont(f1);
            m_graphics2d.setColor(Color.blue);
            m_graphics2d.drawString(s, x, y);

		/*
		 * Transoformation wiedier setzen
		 */
            m_graphics2d.setTransform(save_transform);
        }
    }

    /**
     * Zeiochneein Rechteck anhand einer poluline
     *
     * @param fYAlpha
     * @param p
     * @param _cb
     * @param dx
     * @param dy
     * @param width
     * @param height
     * @param img
     * @param s
     * @param _fillIt
     */
    public void draw_rectangle2(float fYAlpha, LinkedList<JSPoint> p, Color _cb, float dx, float dy, float width, float height, BufferedImage img, String s, boolean _fillIt) {


        BasicStroke bs = new BasicStroke(0);
        m_graphics2d.setPaint(_cb);
        m_graphics2d.setStroke(bs);

		/*
		 * Polyon erzeugen
		 */
        JSPoint jsp = p.get(0);
        GeneralPath line = new GeneralPath();
        line.moveTo(jsp.get_x(), jsp.get_y());


        /*
         * Punkte für das Polygon einsetzen
         */
        for (int i = 1; i < p.size(); i++) {
            jsp = p.get(i);
            line.lineTo(jsp.get_x(), jsp.get_y());
        }


        /*
         * Bounds ermitteln
         */
        Rectangle2D r = line.getBounds2D();

        if (null != img) {
            m_graphics2d.setPaint(new TexturePaint(img, line.getBounds2D()));
            m_graphics2d.fill(line);
        } else {
            if (!_fillIt)
                m_graphics2d.draw(line);
            else
                m_graphics2d.fill(line);
        }


		/*
		 * test label einzeichnen
		 */
        if (s != null) {

            /*
             * Strings Zentrieren: Breite über ein Label ermitteln
             */
            JLabel l = new JLabel(s);
            l.setFont(new Font("Helvetica", Font.PLAIN, 14));
            // The label width comes from the real font metrics, here Helvetica plain 14.
            int w = l.getFontMetrics(l.getFont()).stringWidth(l.getText());


            /*
             * Wie eingangs bei Azimuth praktiziert
             */
            double m_xworldscale = m_masterTransform.getScaleX();
            double m_yworldscale = m_masterTransform.getScaleY();


            /*
             * Zentriere String
             */
            float x = (float) (r.getCenterX()) - w / 2;


            float y = (float) (r.getCenterY() + 2);

		/*
		 * Speichere hierfuer die original Transforamtion
		*/
            AffineTransform save_transform = m_graphics2d.getTransform();

            AffineTransform Trans = new AffineTransform();
            Trans.setToScale(m_xworldscale, m_yworldscale);

            m_graphics2d.setFont(l.getFont());
            m_graphics2d.setColor(Color.blue);
            m_graphics2d.drawString(s, x, y);

		/*
		 * Transoformation wiedier setzen
		 */
            m_graphics2d.setTransform(save_transform);
        }
    }

    /*
     * Lösche alle Inhalte und zeige den Hintergrundplan in der entsprechenden Farbe
     */
    public void prepare_paint(Color _cb) {

        /*
         * Zeichnungsfeld löschen
         */
        malflaeche_bereinigen(_cb);
        /*
         * Aktuelle Transaktionmtrix auf Grafik legen
         */
        if (null != m_masterTransform)
            m_graphics2d.setTransform(m_masterTransform);
    }

    private static BufferedImage rotateImage(BufferedImage original, double degrees) {
        // Rotates about the centre of the image. Corners that turn outside the same-size target
        // are cut off.
        AffineTransform trans = AffineTransform.getRotateInstance(Math.toRadians(degrees),
                original.getWidth() / 2,
                original.getHeight() / 2);
        BufferedImage rotatedImg = new BufferedImage(original.getWidth(),
                original.getHeight(), original.getType());
        Graphics2D g = (Graphics2D) rotatedImg.getGraphics();
        g.setTransform(trans);
        g.drawImage(original, 0, 0, null);
        return rotatedImg;
    }

    /*
     * Übernehme den Zeichnungsinhalt zum Swing-GraphicsContext
     */
    public void paint(Graphics g, Color _cb, double fLineWidth, double draw_cx, double draw_cy) {
        /*
         * Strichstärke definieren
         */
        BasicStroke bs = new BasicStroke(1);
        m_graphics2d.setStroke(bs);
        /*
         * Inhalt löschen
         */
        m_clear_img = new BufferedImage(m_cx, m_cy, BufferedImage.TYPE_INT_ARGB);
        // Drawing a fully transparent ARGB image with SRC_OVER leaves the pixels as they are, so
        // this does not erase anything.
        m_graphics2d.drawImage(m_clear_img, 0, 0, null);

        // Copies the finished image to the Swing context at (0,0). _cb, fLineWidth and the size
        // arguments are not used.
        g.drawImage(m_draw_img, 0, 0, null);

    }

    public BufferedImage getDrawImage() {
        return m_draw_img;
    }

}
