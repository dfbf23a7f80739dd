package app.proto;

// Marker type that selects the stub's tagged constructor.
public abstract class ConstructorTag {}
