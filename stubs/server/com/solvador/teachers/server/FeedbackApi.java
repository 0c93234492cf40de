package com.solvador.teachers.server;

/** Replacement server, area: Who has read a sent notice. */
class FeedbackApi extends SchoolServer.Api {
    @Override
    protected Object answer(SchoolServer.Req req) {
        return null;
    }
}
