/*
 * Provides a one-row panel with an info text, X and Y entry fields and an OK button for entering a
 * position. activate fills the fields from floats, shows all controls and sets the info text;
 * deactivate hides the fields and the button and leaves only the info text. Pressing OK parses
 * both fields and passes the values to the JSGeneratorArea's move_modul. The fields hold comma
 * decimals, which set_x and set_y write and get_x and get_y convert back. jbInit creates every
 * component the other methods touch, so it runs in the constructor before anything else.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;

public class JSInputCoord extends JPanel
  {
    static final long serialVersionUID = 0L;
    private 		JLabel 				x_coord_label = null;
    private 		JTextField 			x_coord_edit  = null;  
    private 		JLabel 				y_coord_label = null;
    private 		JTextField 			y_coord_edit  = null;  

    private 		JButton 			b_uebernehmen = null; 
    /**
     * Target of the OK button; when it is null, pressing OK does nothing.
     */
    private         JSGeneratorArea 	m_jsgenerator_area;
    private         JLabel				m_info_label = null;
    /**
     * Text for the label created in jbInit; setInfo changes the label without updating this field.
     */
    private      	String              m_info = "";

    /**
     * Only jsgenerator_area is kept. An exception thrown while building the components is only
     * printed, not rethrown.
     */
    public JSInputCoord( JSolarGeo3D jsolar3d,
                           JSGeneratorArea jsgenerator_area,
                           JToolBar toolBar
                           )
    {
      m_jsgenerator_area   = jsgenerator_area;
      m_info = "   ";
      try 
      {
        jbInit();
      }
      catch( Exception e ) 
      {
        e.printStackTrace();
      }
    }

    /**
     * Prefixes three spaces and, unlike activate and deactivate, leaves m_info and the label's
     * font and colour unchanged.
     */
    public void 	setInfo( String info )
    {
      m_info_label.setText( "   " + info );
    }
    
    /**
     * Fills both fields through set_x and set_y before showing them, shows the button, and sets
     * the info text with a two-space prefix in bold 10-point blue.
     */
    public void 	activate( int type, float len, float x, float y, String info, JToolBar toolBar )
    {
        set_x( x );
        set_y( y );

        m_info_label.setVisible( true ); 
        x_coord_label.setVisible( true );
        y_coord_label.setVisible( true );
        x_coord_edit.setVisible ( true );
        y_coord_edit.setVisible ( true );
        b_uebernehmen.setVisible( true );
        m_info = "  " + info;
        m_info_label.setText( m_info );
        m_info_label.setVisible( true );
        m_info_label.setForeground( java.awt.Color.blue);
        m_info_label.setFont( new java.awt.Font("Dialog", 1, 10) );
    }

    /**
     * Hides the entry fields and the button but keeps the info label visible with its text in bold
     * 12-point blue, so the panel shows only a message.
     */
    public void 	deactivate( JToolBar toolBar, String info )
    {
      x_coord_label.setVisible( false );
      y_coord_label.setVisible( false );
      x_coord_edit.setVisible ( false );
      y_coord_edit.setVisible ( false );
      b_uebernehmen.setVisible( false );
      m_info_label.setVisible ( true );
      m_info = "  " + info;
      m_info_label.setText( m_info );
      m_info_label.setForeground( java.awt.Color.blue);
      m_info_label.setFont( new java.awt.Font("Dialog", 1, 12) );
    }

    //
    //  access - methods
    //
    public void     set_x( float x )
                    {
                        // The number is formatted with the default locale, without grouping, and
                        // any dot is then turned into a comma, which get_x reads back.
                        NumberFormat nf = NumberFormat.getInstance();
                        // Without this, 1234.5 would format as "1,234.5" in an English locale, the
                        // swap would give "1,234,5", and get_x would fail to parse it.
                        nf.setGroupingUsed( false );
                        // Example in an English default locale: 12.3456f formats with at most
                        // three fraction digits as "12.346" and is stored as "12,346"; get_x then
                        // reads back 12.346.
                        String s = nf.format(x).replace( '.',',' );
                        x_coord_edit.setText( s ); 
                    }

    public float    get_x()
                    {
                        // Commas are converted back to dots for Float.parseFloat; text with
                        // other characters throws NumberFormatException.
                        return Float.parseFloat( x_coord_edit.getText().replace(',','.') );
                    }

    /**
     * Same formatting as set_x, for the Y field.
     */
    public void     set_y( float y )
                    {
                        NumberFormat nf = NumberFormat.getInstance();
                        nf.setGroupingUsed( false );
                        String s = nf.format( y ).replace( '.',',' );
                        y_coord_edit.setText( s );
                    }

    public float    get_y()
                    {
                        // Empty or non-numeric text throws NumberFormatException, which propagates
                        // out of the OK handler.
                        return Float.parseFloat( y_coord_edit.getText().replace(',','.') ); 
                    }

    private void jbInit() throws Exception 
      {
        //====================================================================================================
        setLayout( new GridLayout( 1,2,1,1) );
        setBackground( new java.awt.Color( 16777200 ) );
        JPanel InfoPanel = new JPanel();
        InfoPanel.setBackground( new java.awt.Color( 16777200 ) );
        m_info_label = new JLabel( m_info );
        m_info_label.setForeground( java.awt.Color.blue);
        m_info_label.setFont( new java.awt.Font("Dialog", 0, 11) );
        InfoPanel.setLayout( new GridLayout( 1,5,5,5) );
        add( InfoPanel );
        // Position des Beginns der Verlegung
        x_coord_label = new JLabel("X-Coord.");
        x_coord_label.setForeground( java.awt.Color.black );
        x_coord_label.setFont( new java.awt.Font("Dialog", 1, 12) );
        x_coord_edit  = new JTextField ( );
        x_coord_edit.setFont( new java.awt.Font("Dialog", 1, 12) );

        y_coord_label = new JLabel("Y-Coord.");
        y_coord_label.setForeground( java.awt.Color.black );
        y_coord_label.setFont( new java.awt.Font("Dialog", 1, 12)  ); 
        y_coord_edit  = new JTextField (  );
        y_coord_edit.setFont( new java.awt.Font("Dialog", 1, 12) );

        b_uebernehmen = new JButton( "OK" )
        {
          static final long serialVersionUID = 0L;
          @Override
          public float getAlignmentY(){ return 0.5f; }
        };

        b_uebernehmen.setFont( new java.awt.Font("Dialog", 1, 12)  );
        b_uebernehmen.setMargin( new Insets( 1,1,1,1 ) );
        b_uebernehmen.addActionListener( new OK() );

        // The info text is the first cell of the 1 x 5 grid; the grid grows extra columns for the
        // six components.
        InfoPanel.add( m_info_label );

        InfoPanel.add( x_coord_label );
        InfoPanel.add( x_coord_edit );
        InfoPanel.add( y_coord_label );
        InfoPanel.add( y_coord_edit );
        InfoPanel.add( b_uebernehmen );

        // Both fields get a JSDezimalVerifier built with false, which Swing consults when focus is
        // about to leave the field.
        x_coord_edit.setInputVerifier( new JSDezimalVerifier( false ) ); 
        y_coord_edit.setInputVerifier( new JSDezimalVerifier( false ) ); 
      }
    
    /**
     * Registered only through addActionListener, so only actionPerformed takes effect; the
     * button's label stays "OK".
     */
    class OK extends AbstractAction
	{
        static final long serialVersionUID = 0L;

      OK()
      {
        super( "Übernehmen" );
      }

	    @Override
	    public void actionPerformed( ActionEvent e )
	    {
          // Reads X before Y. If either field fails to parse, the exception stops the call before
          // move_modul runs.
          if ( m_jsgenerator_area!=null )
              m_jsgenerator_area.move_modul( get_x(),get_y() );
      }
   }//  class OK


  }//======================================================================================
