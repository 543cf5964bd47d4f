package app.entity.social;

import app.model.Content;

/**
 * A user's post: content of type "post".
 */
public class Post extends Content {
}
