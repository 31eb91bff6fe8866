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
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MakeCall extends JFrame implements ActionListener, KeyListener, WindowListener {
	
 	   private JPanel headerPane;
 	   private JPanel contentPane;
 	   private JPanel footerPane;
 	   private JLabel lConnect = new JLabel("Person's IP Address to call: ") ;
 	   private JTextField tConnect = new JTextField()  ;
 	   private JButton bOK = new JButton("Call Now!");
 	   private JLabel lStatus = new JLabel();
 	       
	public MakeCall() {
		
	}
	
	public void getConnectionInfo() {

	    addWindowListener(this);
	    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setSize(new Dimension(400, 200));

        // Determine center of screen
        Dimension  screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation( ( (screenSize.width - 400) / 2 ), ( (
                        screenSize.height - 200) / 2));

        // Create header panel
        this.headerPane = new JPanel();
        headerPane.setBackground(Color.white);
        JLabel  sLabel  = new JLabel("MDPVoice!");
        sLabel.setFont(new Font("SansSerif", Font.BOLD, 18));
        headerPane.setLayout(new FlowLayout(FlowLayout.LEFT));
        headerPane.add(sLabel);
        headerPane.setBorder(BorderFactory.createEtchedBorder());

        // Create content panel
        this.contentPane = new JPanel();
        contentPane.setBorder(BorderFactory.createEtchedBorder());
        contentPane.setLayout(null);

        // Address to call
        contentPane.add(lConnect);
        contentPane.add(tConnect);
        lConnect.setBounds(10, 10, 125, 25);
        tConnect.setBounds(150, 10, 150, 25);        
        tConnect.addKeyListener(this);
        
        footerPane = new JPanel();
        footerPane.setBorder(BorderFactory.createEtchedBorder());
        footerPane.add(bOK);
        bOK.addActionListener(this);
        getContentPane().setLayout(new BorderLayout());

        // Add headerPane and contentPane to the frame
        getContentPane().add(headerPane, BorderLayout.NORTH);
        getContentPane().add(contentPane, BorderLayout.CENTER);
        getContentPane().add(footerPane, BorderLayout.SOUTH);
	    
        setVisible(true);
        
	    
	}
		
    public synchronized void actionPerformed(ActionEvent e) {

        
        try {
        	notify();
            dispose();           
        } catch (Exception ex) {
            Util.logger(ex.toString());
        }

    }

    public void setStatus(String s) 
    {
      lStatus.setText(s);      
    }

    public void keyTyped(KeyEvent e) {
        if (e.getKeyChar() == '\n') 
        {
            this.bOK.doClick();
        }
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
    
	@Override
	public void windowClosed(WindowEvent e) {
		
	}

	@Override
	public void windowOpened(WindowEvent e) {
		
	}

	@Override
	public void windowIconified(WindowEvent e) {
		
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
		
	}

	@Override
	public void windowActivated(WindowEvent e) {
		
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
		
	}

	public void windowGainedFocus(WindowEvent e) {
        // do nothing
    }

    public void windowLostFocus(WindowEvent e) {
        // do nothing
    }


    public void windowStateChanged(WindowEvent e) {
        // do nothing
    }

    public void windowClosing(WindowEvent e) {
        setAlwaysOnTop(false);
        if ( ( JOptionPane.showConfirmDialog(null,
                                             "Closing this window will terminate Examplesoft's VOICE app..\n\nDo you really want to quit?\n\n",
                                             "MDPVoice",
                                             JOptionPane.YES_NO_OPTION,
                                             JOptionPane.QUESTION_MESSAGE)) ==
            JOptionPane.YES_OPTION) {

            dispose();
            System.exit(0);
        }
        else{
            setAlwaysOnTop(true);
        }

    }

	

}
