/*
 * Base page that adds the feedback and user panels. On construction it moves queued session
 * messages into Wicket feedback, so messages posted on one page appear on the next page built.
 */
package sk.galvoro.diplomovka.amt.web;

import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.panel.FeedbackPanel;

public class BasePage extends WebPage{

	public BasePage(){
		
		add(new FeedbackPanel("feedback"));
		add(new UserPanel("userPanel", LogoutPage.class.getName()));
		
		// Draining happens in the constructor, so messages this page posts afterwards wait for the
		// next page.
		displayMessages();
	}
	
	protected void displayMessages(){
		displayInfo();
		displayError();
	}

	protected void displayError() {
		for(String error : getSession().getError()){
			error(error);
		}
	}

	protected void displayInfo() {
		for(String info : getSession().getInfo()){
			info(info);
		}
	}
	
	@Override
	public AMTSession getSession(){
		return (AMTSession) super.getSession();
	}
	
	protected void postInfo(String info){
		getSession().addInfo(info);
	}
	
	protected void postError(String error){
		getSession().addError(error);
	}
	
}
