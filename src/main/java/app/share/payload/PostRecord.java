/*
 * Share payload that carries one Post and returns it from getPost.
 */
package app.share.payload;

import app.share.Links;
import app.entity.social.Post;

public class PostRecord implements Links.Payload {

    private Post post;

    public PostRecord(Post post) {
        this.post = post;
    }

    public Post getPost() {
        return post;
    }
}
