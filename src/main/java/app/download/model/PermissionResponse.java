/*
 * Permission check result: whether access is allowed, the permission name, and a form.
 */
package app.download.model;

import app.config.data.form.FormRow;

import java.util.List;

public class PermissionResponse extends BaseMessageResponse {

    private boolean allowed;
    private Form form;
    private String permission;

    public Form getForm() {
        return form;
    }

    public boolean isAllowed() {
        return allowed;
    }

    /**
     * Nested form described by a name, rows and a token, each returned directly and null when
     * absent.
     */
    public static class Form {

        private String name;
        private List<FormRow> rows;
        private String token;

        public String getName() {
            return name;
        }

        public List<FormRow> getRows() {
            return rows;
        }

        public String getToken() {
            return token;
        }

    }

}
