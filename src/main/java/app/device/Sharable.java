package app.device;

import app.entity.Subject;

public interface Sharable {
    String getName();
    Subject getInfo();
}
