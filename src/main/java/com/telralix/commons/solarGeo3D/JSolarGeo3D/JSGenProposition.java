/*
 * Writes one picture file into a new PDF or RTF document at a given path and returns that path, or
 * the empty string when writing or image loading fails. getPDFBild picks the page size from a
 * number; getRTFBild picks it from a size code plus the paper orientation reported by the
 * JSolarGeo3D object given to the constructor. Both delete any existing file first and subtract
 * 50-point margins on every side to get the printable area. They shrink the image only when it is
 * larger than that area, add it through create_Image and close the document. create_tempfilename
 * separately makes a temporary file and returns only its name.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.rtf.RtfWriter2;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class JSGenProposition 
{
	/**
	 * Consulted only by getRTFBild, to choose between portrait and rotated pages.
	 */
	private JSolarGeo3D   m_jsolar3d;

	public JSGenProposition( JSolarGeo3D jsolar3d )  
	{
		m_jsolar3d = jsolar3d;
	}

	public BufferedImage m_image=null;

	/**
	 * Creates an empty temporary file in the default temp directory, named with the prefix
	 * "JSolar3D" and the suffix ext, and marks it for deletion when the JVM exits. It returns just
	 * the file name without its directory; an IOException yields the empty string.
	 */
	public String create_tempfilename( String ext )
	{
		String p_name="";
		try 
		{ 
			File tempFile = File.createTempFile( "JSolar3D", ext ); 
			p_name= tempFile.getName();
			tempFile.deleteOnExit(); 
		} 
		catch ( IOException e ) 
		{ 
		} 
		return p_name; 
	}
	
	/**
	 * Adds the image to an open document. A DocumentException is only printed to standard error,
	 * so the caller carries on and still closes the document.
	 */
	public void create_Image(Image img, Document doc)
	{
		try 
		{
			doc.add(img);
		}
		catch (DocumentException de) 
		{
			System.err.println(de.getMessage());
		}
		
	}

	/**
	 * p_dir is the image file path and directory the output PDF path. seitenformat selects the
	 * page: 0 to 5 give A0 to A5, any other value A4. No image is added when p_dir is empty.
	 */
	public String getPDFBild( String p_dir, int g_x, int g_y, String directory,int seitenformat ) 
	{
		// step 1: creation of a document-object
		File pdffile = new File( directory );
		// Deletes any earlier file at the output path; the result of delete is not checked.
		pdffile.delete();

		Document 	document = null; 

		// Every choice uses 50-point margins, so the printable area is the page less 100 points in
		// each direction.
		switch (seitenformat) 
		{
		case 0 :
			document = new Document( PageSize.A0, 50, 50, 50, 50 );
			break;
		case 1 :
			document = new Document( PageSize.A1, 50, 50, 50, 50 );
			break;
		case 2 :
			document = new Document( PageSize.A2, 50, 50, 50, 50 );
			break;
		case 3 :
			document = new Document( PageSize.A3, 50, 50, 50, 50 );
			break;
		case 4 :
			document = new Document( PageSize.A4, 50, 50, 50, 50 );
			break;
		case 5 :		  
			document = new Document( PageSize.A5, 50, 50, 50, 50 );
			break;
		default:
			document = new Document( PageSize.A4, 50, 50, 50, 50 );
		};


		//      The Rectangle-object reads out the printedge-insets
		int printWidth  = (int) ( document.getPageSize().width()  - ( document.leftMargin()   +  document.rightMargin() ) );
		// For A4, at 595 by 842 points, this gives a printable area of 495 by 742.
		int printHeight = (int) ( document.getPageSize().height() - ( document.topMargin()    +  document.bottomMargin() ) ); 

		try 
		{
			//      step 2: creation of a pdfWriter to write something to a document
			PdfWriter.getInstance( document, new FileOutputStream( directory ) );

			//      step 3: opening the document
			document.open();

			//  start of adding objects to PDF 
			//  adding of an image the pdf-File 
			if ( !"".equals( p_dir ) )
			{
				document.newPage();
				// Image.getInstance reads the file at p_dir; a file that cannot be read ends in
				// the IOException branch.
				Image img = Image.getInstance( p_dir );            
				// Only oversized images are scaled, and scaleToFit keeps the aspect ratio: a 990
				// by 400 image on A4 becomes 495 by 200, while smaller images keep their natural
				// size.
				if ( (img.width() > printWidth)  || (img.height() > printHeight)  )
					img.scaleToFit( printWidth,printHeight );

				// Left-aligned in the PDF, whereas getRTFBild centres its image.
				img.setAlignment( Image.LEFT );
				create_Image( img, document );
			}			
			//  end of adding of images 
		} 
		catch ( DocumentException de ) 
		{
			// Errors are printed to standard error and reported to the caller as the empty string
			// instead of the path.
			System.err.println( de.getMessage() );
			return "";
		}
		catch ( IOException ioe ) 
		{
			System.err.println( ioe.getMessage() );
			return "";
		}

		//  step 5: closing the document-object    
		document.close(); 

		// Success is signalled by returning the same path that was passed in.
		return directory;
	}

	/**
	 * a_faktor selects A3 (0), A4 (1) or otherwise A6. A getPapierFormat() result of 0 keeps the
	 * page portrait, and any other value rotates it to landscape. p_dir is the image path and
	 * directory the output RTF path.
	 */
	public String getRTFBild( String p_dir, int gen_height, int gen_width, int a_faktor, String directory ) 
	{

		// step 1: creation of a document-object
		File pdffile = new File( directory );
		pdffile.delete();

		int aliens_x=0;

		Document 	document = null; 
		switch ( a_faktor ) 
		{
		case 0 :
			if ( m_jsolar3d.getPapierFormat() == 0 )
			{
				document = new Document( PageSize.A3, 50, 50, 50, 50 );
				if ( (int) ( document.getPageSize().width() - ( document.leftMargin() + document.rightMargin() ) ) < gen_height )
					aliens_x = 60;	  
			}
			else
			{
				// rotate() swaps width and height, so the A3 printable width grows from 742 to
				// 1091 points.
				document = new Document( PageSize.A3.rotate(), 50, 50, 50, 50 );
				if ( (int) ( document.getPageSize().width() - ( document.leftMargin() + document.rightMargin() ) ) < gen_height )
					aliens_x = 78;	  
			};
			break;
		case 1 :
		{
			if ( m_jsolar3d.getPapierFormat() == 0 )
			{
				document = new Document( PageSize.A4, 50, 50, 50, 50 );
				if ( (int) ( document.getPageSize().width() - ( document.leftMargin() + document.rightMargin() ) ) < gen_height )
					aliens_x = 40;	  
			}
			else
			{
				document = new Document( PageSize.A4.rotate(), 50, 50, 50, 50 );
				if ( (int) ( document.getPageSize().width() - ( document.leftMargin() + document.rightMargin() ) ) < gen_height )
					aliens_x = 50;	  
			};
			break;
		}
		default:
			if ( m_jsolar3d.getPapierFormat() == 0 )
			{
				document = new Document( PageSize.A6, 50, 50, 50, 50 );
			}
			else
			{
				document = new Document( PageSize.A6.rotate(), 50, 50, 50, 50 );
			}
		};


		//      The Rectangle-object reads out the printedge-insets
		int printWidth  = (int) ( document.getPageSize().width() - ( document.leftMargin() + document.rightMargin() ) );
		// For portrait A4 this is 495 by 742 points, the same area as in getPDFBild.
		int printHeight = (int) ( document.getPageSize().height() - ( document.topMargin() + document.bottomMargin() ) ); 

		try 
		{
			//      step 2: creation of a rtfWriter to write something to a document
			RtfWriter2.getInstance( document, new FileOutputStream( directory ) );
			//step 3: opening the document
			document.open();

			//  start of adding objects to RTF
			//  adding of an image - generation area
			if ( !"".equals( p_dir ) )
			{
				// Unlike getPDFBild, no newPage call comes first, so the image goes onto the
				// document's first page.
				Image img = Image.getInstance( p_dir );            
				if ( ( img.width() > printWidth)  || (img.height() > printHeight )  )
					img.scaleToFit( printWidth,printHeight );
				// Centred horizontally, unlike the left alignment of the PDF output.
				img.setAlignment( Image.MIDDLE );
				create_Image( img, document );
			}
			//  end of adding images 
		} 
		catch ( DocumentException de ) 
		{
			System.err.println( de.getMessage() );
			return "";
		}
		catch ( IOException ioe ) 
		{
			System.err.println( ioe.getMessage() );
			return "";
		}

		//      step 5: closing the document-object    
		document.close();

		return directory;
	}
}
