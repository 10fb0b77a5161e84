/*
 * Builds Wicket Image components whose src attribute is replaced by a fixed animated GIF file
 * name, whatever markup they are bound to.
 */
package sk.galvoro.diplomovka.amt.util;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.html.image.Image;
import org.apache.wicket.model.Model;

public final class ImageBook {

    public static Image getPulsingRed(final String id){
        Image image = new Image(id);

        image.add(new AttributeModifier("src", new Model<String>("red_anime.gif")));

        return image;
    }
}
