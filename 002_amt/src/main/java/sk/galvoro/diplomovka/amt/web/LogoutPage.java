/*
 * Page shown after sign-out that displays the user named in the param.user page parameter.
 */
package sk.galvoro.diplomovka.amt.web;

import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.basic.Label;

public class LogoutPage extends BasePage{

    public LogoutPage(PageParameters params){

        add(new Label("user", getUser(params)));
    }


    private String getUser(PageParameters params) {

        // Without that parameter, a fixed placeholder text is shown instead.
        if(params.containsKey("param.user")){
             return params.getString("param.user");
        }
        return "user not found";

    }

}
