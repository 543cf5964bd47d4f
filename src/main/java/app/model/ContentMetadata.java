package app.model;

public class ContentMetadata {
}
