package com.obmerex.voice;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Status extends JFrame implements ActionListener, KeyListener {
	
 	   private JPanel headerPane;
 	   private JPanel contentPane;
 	   private JPanel footerPane;
 	   private JLabel lStatusIn = new JLabel("");
 	   private JLabel lStatusOut = new JLabel("");
 	   private JLabel lStatusElapsed = new JLabel("");
 	   private JTextField tConnect = new JTextField()  ;
 	   private JButton bEnd = new JButton("End");
 	   private Globals globals;
 	   
	public Status() {
		
	}
	
	public void showIt(Globals g) {
	
		this.globals = g;
		globals.setStatusScreen(this);
		globals.setHangup(false);
        setSize(new Dimension(300, 200));

        // Determine center of screen
        Dimension  screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation( ( (screenSize.width - 300) / 2 ), ( (
                        screenSize.height - 200) / 2));

        // Create header panel
        this.headerPane = new JPanel();
        headerPane.setBackground(Color.white);
        JLabel  sLabel  = new JLabel("Java Voice - Call in progress...!");
        sLabel.setFont(new Font("SansSerif", Font.BOLD, 18));
        headerPane.setLayout(new FlowLayout(FlowLayout.LEFT));
        headerPane.add(sLabel);
        headerPane.setBorder(BorderFactory.createEtchedBorder());

        // Create content panel
        this.contentPane = new JPanel();
        contentPane.setBorder(BorderFactory.createEtchedBorder());
        contentPane.setLayout(null);

        // Call statistics
        contentPane.add(lStatusIn);
        contentPane.add(lStatusOut);
        contentPane.add(lStatusElapsed);
        
        lStatusIn.setBounds(10, 10, 300, 15);
        lStatusOut.setBounds(10, 25, 300, 15);        
        lStatusElapsed.setBounds(10, 40, 300, 15);        
        
        footerPane = new JPanel();
        footerPane.setBorder(BorderFactory.createEtchedBorder());
        footerPane.add(bEnd);
        bEnd.addActionListener(this);
        getContentPane().setLayout(new BorderLayout());

        // Add headerPane and contentPane to the frame
        getContentPane().add(headerPane, BorderLayout.NORTH);
        getContentPane().add(contentPane, BorderLayout.CENTER);
        getContentPane().add(footerPane, BorderLayout.SOUTH);
	    
        setVisible(true);	    
	}
		
    public synchronized void actionPerformed(ActionEvent e) {

        
        try {
        	if (e.getSource() == bEnd) {
        		globals.setHangup(true);
        		dispose();
        	}
        } catch (Exception ex) {
            Util.logger(ex.toString());
        }

    }

    public void setStatusIn(String s) 
    {
      lStatusIn.setText(s);      
    }

    public void setStatusOut(String s) 
    {
      lStatusOut.setText(s);      
    }
    
    public void setStatusElapsed(String s) 
    {
      lStatusElapsed.setText(s);      
    }
   public void keyTyped(KeyEvent e) {
    
    }

    public void keyPressed(KeyEvent e) {


    }

    public void keyReleased(KeyEvent e) {


    }

    public synchronized String getTarget()
    {
    	try {
    		wait();
    	}catch (Exception ie) {};
    			
    	return tConnect.getText();
    }
    
    
	

}
