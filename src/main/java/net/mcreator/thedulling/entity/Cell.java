package net.mcreator.thedulling.entity;

// helper types
record Cell(int cx, int cz) {
}
